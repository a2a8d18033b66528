/*
 * Checks that two key messages survive being written to protocol-buffer bytes and parsed back,
 * that a params field never set reads back as the default instance, and that bytes cut short are
 * rejected instead of giving a partial message.
 */
package com.google.crypto.tink.h;

import com.google.crypto.tink.proto.AesCtrParams;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.HmacParams;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import static org.junit.Assert.*;

public class KeyMessageTest
{
  /**
   * Holds no extensions, so each parse in these tests relies only on the message's own fields; one
   * shared instance serves them all.
   */
  private static final ExtensionRegistryLite REGISTRY = ExtensionRegistryLite.getEmptyRegistry();

  @Test
  public void hmacKeyRoundTripsThroughItsBytes() throws Exception
  {
    HmacParams params = HmacParams.newBuilder().setHash(HashType.SHA256).setTagSize(16).build();
    ByteString key = ByteString.copyFrom(new byte[] { 1, 2, 3, 4 });
    p message = p.b().a(2).a(params).a(key).build();
    p parsed = p.a(message.toByteString(), REGISTRY);
    assertEquals(2, parsed.version_);
    assertEquals(params, parsed.a());
    assertEquals(key, parsed.keyValue_);
  }

  @Test
  public void aesCtrKeyRoundTripsAndUnsetParamsReadAsDefault() throws Exception
  {
    AesCtrParams params = AesCtrParams.newBuilder().setIvSize(12).build();
    y message = y.b().a(1).a(params).a(ByteString.copyFromUtf8("key")).build();
    assertEquals(params, y.a(message.toByteString(), REGISTRY).a());
    // Only the version is set here, so the params field is absent from the bytes, and the getter
    // must return the shared default instance, which assertSame checks by identity rather than by
    // equality.
    y bare = y.a(y.b().a(3).build().toByteString(), REGISTRY);
    assertSame(AesCtrParams.getDefaultInstance(), bare.a());
    assertEquals(3, bare.version_);
  }

  @Test(expected = InvalidProtocolBufferException.class)
  public void bytesCutShortFail() throws Exception
  {
    ByteString bytes = p.b().a(1).a(ByteString.copyFromUtf8("0123456789")).build().toByteString();
    // Removing three bytes from the end leaves an encoded field incomplete, so parsing must throw
    // InvalidProtocolBufferException.
    p.a(bytes.substring(0, bytes.size() - 3), REGISTRY);
  }
}
