#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that Maven fetched into target/aar, puts their
# classes into target/classes, and runs aapt over src/main/res and every AAR's res, writing the R
# sources (target/gen), the resource package (target/resources.ap_) and the test configuration that
# tells Robolectric where the manifest and resources are.
set -e
cd "$(dirname "$0")"
rm -rf target/gen target/aarx && mkdir -p target/gen target/aarx target/classes target/test-classes/com/android/tools
pkgs=""; ress=""
for f in target/aar/*.aar; do
  n=$(basename "$f" .aar); mkdir -p target/aarx/$n; (cd target/aarx/$n && unzip -q -o ../../aar/$n.aar)
  if [ -f target/aarx/$n/classes.jar ]; then (cd target/classes && unzip -q -o ../aarx/$n/classes.jar -x 'META-INF/*' 2>/dev/null || true); fi
  p=$(grep -o 'package="[^"]*"' target/aarx/$n/AndroidManifest.xml | cut -d'"' -f2)
  [ -d target/aarx/$n/res ] && { pkgs="$pkgs:$p"; ress="$ress -S target/aarx/$n/res"; }
done
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $ress $assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen \
  --extra-packages com.sellerex.id:com.sellerex.titan:com.google.zxing.client.android$pkgs -F target/resources.ap_
top=$(pwd)
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
android_custom_package=com.sellerex.clashquest
PROPS
