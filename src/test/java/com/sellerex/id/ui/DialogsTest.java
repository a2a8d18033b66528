/*
 * Tests the identity UI's dialogs under Robolectric: the generic error popup started through the
 * game's SupercellId bridge, the confirm dialog's two buttons, and the region picker, which is a
 * bottom sheet on phones and a dialog capped at a maximum width on tablets. setUp resets the
 * shadowed SDK state, builds the game activity and initialises the bridge before each test. idle()
 * advances the main looper's clock, so posted work and delayed dismissals have finished before the
 * views are checked.
 */
package com.sellerex.id.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellerex.clashquest.GameApp;
import com.sellerex.id.ui.RegionListDialogFragment.RegionListAdapter;
import com.sellerex.id.ui.RegionListDialogFragment.RegionListItem;
import com.sellerex.id.R;
import com.sellerex.titan.SupercellId;

import engine.ShadowSupercellId;
import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest
{
  private GameApp game;

  /** Where the phone step stands. */
  public static class Host extends Fragment implements RegionListDialogFragment.RegionSelectedListener
  {
    /**
     * The last code passed to onRegionSelected, or null until the picker reports one; set on the
     * thread of the click, so it can be read right after performClick.
     */
    String code;

    @Override
    public void onRegionSelected(String regionCode)
    {
      code = regionCode;
    }
  }

  @Before
  public void setUp()
  {
    ShadowSupercellId.reset();
    game = Robolectric.buildActivity(GameApp.class).setup().get();
    new SupercellId().init(true);
    // Runs whatever the bridge's init posted, so each test starts with the bridge ready.
    idle(0);
  }

  private static void idle(long ms)
  {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private static String text(View root, int id)
  {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  @Test
  public void errorPopupShowsTheGenericTextsTracksTheKeyAndClosesOnOk()
  {
    // The popup does not appear in the game itself: showErrorPopup starts the identity activity,
    // and that activity is built from the intent taken from the game's shadow.
    SupercellId.getInstance().showErrorPopup("foo");
    idle(0);
    MainActivity window = Robolectric.buildActivity(MainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    idle(0);
    // The fragment is found under the tag "error", and requireView throws if it has no view yet,
    // so the idle before it is needed.
    View popup = ((ErrorDialogFragment) window.getSupportFragmentManager().findFragmentByTag("error")).requireView();
    assertEquals("Something went wrong", text(popup, R.id.errorTitleTextView));
    assertEquals("Please try again later.", text(popup, R.id.errorTextTextView));
    assertEquals("OK", text(popup, R.id.errorOkButton));
    // Showing the popup also records an analytics event named "Error/" followed by the key passed
    // in.
    assertTrue(com.sellerex.id.SupercellId.INSTANCE.getSharedServices().getAnalyticsTracker().getEvents().contains("Error/foo"));

    popup.findViewById(R.id.errorOkButton).performClick();
    // One second lets the dismissal that OK starts finish, after which the whole window closes,
    // not just the popup.
    idle(1000);
    assertTrue(window.isFinishing());
  }

  @Test
  public void confirmDialogReportsItsButtonOnceAndCloses()
  {
    MainActivity window = Robolectric.buildActivity(MainActivity.class).setup().get();
    List<ButtonType> results = new ArrayList<>();
    // Each pass uses a new dialog, so results must end as exactly one POSITIVE for OK followed by
    // one NEGATIVE for cancel.
    for (int button : new int[] {R.id.okButton, R.id.cancelButton})
    {
      // The title and button arguments are string keys, and the dialog resolves them, so the
      // heading key shows "Something went wrong".
      ConfirmDialog dialog = new ConfirmDialog.Builder("api_error_generic_heading", "api_error_generic_btn", "cancel").build();
      dialog.setOnResultListener((d, result) -> { results.add(result); return Unit.INSTANCE; });
      dialog.show(window.getSupportFragmentManager(), "confirm");
      idle(0);
      assertEquals("Something went wrong", text(dialog.requireView(), R.id.titleTextView));
      dialog.requireView().findViewById(button).performClick();
      // The clicked button is disabled straight away, before the dialog is gone, so it cannot
      // report a second result while closing.
      assertFalse(dialog.requireView().findViewById(button).isEnabled());
      idle(1000);
      assertFalse(dialog.isAdded());
    }
    assertEquals(Arrays.asList(ButtonType.POSITIVE, ButtonType.NEGATIVE), results);
  }

  private RegionListDialogFragment showRegions(Host host)
  {
    // The host is added with commitNow so it is attached before the picker is shown in its child
    // fragment manager, which is how the chosen code reaches the host's onRegionSelected.
    Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(host, "phone").commitNow();
    // The first code, "fi", shows up under the recent header, as the next test checks.
    RegionListDialogFragment regions = RegionListDialogFragment.Companion.newInstance("fi", "us", 500, 700);
    regions.show(host.getChildFragmentManager(), "regions");
    idle(0);
    return regions;
  }

  @Test
  public void regionPickerListsSectionsSearchesAndHandsTheChosenCodeOn()
  {
    Host host = new Host();
    RegionListDialogFragment regions = showRegions(host);
    assertTrue(regions.getDialog() instanceof BottomSheetDialog);
    RecyclerView list = regions.getView().findViewById(R.id.list);
    RegionListAdapter adapter = (RegionListAdapter) list.getAdapter();
    // Row 0 is the recent header and row 1 the recent region, and the alphabetical sections begin
    // at row 2 with "A".
    assertTrue(adapter.getItem(0) instanceof RegionListItem.RecentHeaderItem);
    assertEquals("fi", ((RegionListItem.RegionItem) adapter.getItem(1)).getRegion().getCode());
    assertEquals("A", adapter.getItemTitle(2));

    EditText search = regions.getView().findViewById(R.id.searchField);
    // Filtering by one letter and then two checks that the sticky header keeps up as the list
    // shrinks: after "th" it shows the title of the first remaining row.
    search.setText("t");
    idle(0);
    search.setText("th");
    idle(0);
    assertEquals(adapter.getItemTitle(0), text(regions.getView(), R.id.region_header_title_sticky));
    search.setText("fin");
    idle(0);
    // "fin" leaves a single matching region and no header rows.
    assertEquals(1, adapter.getItemCount());
    View row = list.findViewHolderForAdapterPosition(0).itemView;
    // The dialling code is wrapped in U+202A and U+202C, the Unicode left-to-right embedding and
    // pop marks, so it keeps its order inside right-to-left text.
    assertEquals("Finland   \u202a(+358)\u202c", text(row, R.id.region_name_and_country_code));
    assertEquals(1, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.region_flag)).getDrawable()).getBitmap().getWidth());
    // The click hands the code to the host at once, without a looper drain.
    row.performClick();
    assertEquals("fi", host.code);
  }

  @Test
  @Config(qualifiers = "sw720dp-w720dp-h1000dp")
  public void onTabletsTheRegionPickerIsADialogNoWiderThanItsMaximum()
  {
    RegionListDialogFragment regions = showRegions(new Host());
    assertFalse(regions.getDialog() instanceof BottomSheetDialog);
    int max = regions.getResources().getDimensionPixelSize(R.dimen.region_code_dialog_max_width);
    // The container's width is held at the max-width dimension and does not stretch to the 720dp
    // screen.
    assertEquals(max, regions.getView().findViewById(R.id.container).getLayoutParams().width);
    // Tapping the dimmer outside the container dismisses the picker; one second lets the dismissal
    // finish.
    regions.getView().findViewById(R.id.dimmer).performClick();
    idle(1000);
    assertFalse(regions.isAdded());
  }
}
