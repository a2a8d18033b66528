/*
 * Exercises the registration flow that opens when the window is shown with no account. Each test
 * sets the IdServer answers and the shadow's pending registration before open(). It then clicks
 * through the FlowPager pages and checks the page index, field errors, engine log calls, analytics
 * events, and the popups or maintenance screen that server failures bring. Server answers arrive
 * on other threads, so await polls the main looper until a condition holds.
 */
package com.sellerex.id.ui.register;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.FlowPager;

import com.sellerex.clashquest.GameApp;
import com.sellerex.id.IdPendingRegistration;
import com.sellerex.id.R;
import com.sellerex.id.ui.ErrorDialogFragment;
import com.sellerex.id.ui.FlowFragment;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.ui.MaintenanceModeFragment;
import com.sellerex.id.view.Checkbox;
import com.sellerex.id.view.FlowPhaseIndicator;
import com.sellerex.titan.SupercellId;

import engine.EngineLog;
import engine.ShadowSupercellId;
import server.IdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterFlowFragmentTest
{
  private static final String REGISTER = "/api/account/v1/register";
  private IdServer server;
  private MainActivity window;

  @Before
  public void setUp() throws Exception
  {
    server = new IdServer();
    ShadowSupercellId.reset(server.url());
    // Clearing the engine log keeps calls from earlier tests out of the snapshot assertions.
    EngineLog.clear();
  }

  @After
  public void tearDown()
  {
    server.close();
  }

  /** The game runs, the engine sets the SDK up and opens its window with no account. */
  private void open()
  {
    GameApp app = Robolectric.buildActivity(GameApp.class).setup().get();
    SupercellId bridge = new SupercellId();
    bridge.init(true);
    // openWindow with no account makes the game start MainActivity; the window is built from that
    // recorded intent, and the idle lets the first page settle.
    bridge.openWindow(null, null);
    window = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    idle();
  }

  private static void idle()
  {
    // Each call advances a full second of looper time, enough for page changes and fragment
    // transitions to finish.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** Runs the main looper until check holds; the server answers on other threads. */
  private static void await(BooleanSupplier check) throws InterruptedException
  {
    // Up to 300 polls, 10 ms apart; the final assertion makes a condition that never holds fail
    // here rather than later.
    for (int i = 0; i < 300 && !check.getAsBoolean(); i++)
    {
      Thread.sleep(10);
      idle();
    }
    assertTrue(check.getAsBoolean());
  }

  private <T extends View> T view(int id)
  {
    return window.findViewById(id);
  }

  private Fragment at(int id)
  {
    return window.getSupportFragmentManager().findFragmentById(id);
  }

  private int page()
  {
    return ((FlowPager) view(R.id.flowPager)).getCurrentItem();
  }

  private String link(int id)
  {
    // Spans are read over 0 to 999, wider than these texts. The first URLSpan's URL is returned,
    // or null while the links have not arrived.
    URLSpan[] spans = ((Spanned) ((TextView) view(id)).getText()).getSpans(0, 999, URLSpan.class);
    return spans.length == 0 ? null : spans[0].getURL();
  }

  private void click(int id)
  {
    view(id).performClick();
    // Idles after every click so the resulting page or fragment change is visible to the next
    // assertion.
    idle();
  }

  @Test
  public void openWindowWithNoAccountShowsTheRegisterFlowOnStep1()
  {
    open();
    assertTrue(at(R.id.body) instanceof RegisterFlowFragment);
    // Page 0 is the email step. The current step's title is fully opaque, the next one is at half
    // alpha, and the progress bar starts at zero.
    assertEquals(0, page());
    TextView step1 = view(R.id.flowProgressTitle0);
    assertEquals("Account", step1.getText().toString());
    assertEquals(1f, step1.getAlpha(), 0f);
    assertEquals(0.5f, view(R.id.flowProgressTitle1).getAlpha(), 0f);
    assertEquals(0f, ((FlowPhaseIndicator) view(R.id.flowProgressBar)).getProgress(), 0f);
  }

  @Test
  public void aPendingRegistrationWithAnEmailOrAPhoneStartsOnTheThirdStep()
  {
    ShadowSupercellId.pendingRegistration = new IdPendingRegistration("a@b.c", null, true);
    open();
    // A pending registration with an email jumps to page 2, the marketing step, and the checkbox
    // takes its saved choice.
    assertEquals(2, page());
    assertEquals(1f, view(R.id.flowProgressTitle1).getAlpha(), 0f);
    assertTrue(((Checkbox) view(R.id.acceptMarketingCheckBox)).isChecked());

    // An empty email with a phone number also lands on page 2; open() builds a fresh game and
    // window each time.
    ShadowSupercellId.pendingRegistration = new IdPendingRegistration("", "+3585551234", false);
    open();
    assertEquals(2, page());
  }

  @Test
  public void anEmailAndTheMarketingChoiceAreStoredLoggedAndMoveOn()
  {
    open();
    EditText email = view(R.id.emailEditText);
    email.setText("not an email");
    // An invalid address keeps the flow on page 0 and sets an error on the field.
    click(R.id.emailContinueButton);
    assertEquals(0, page());
    assertNotNull(email.getError());

    email.setText("a@b.c");
    click(R.id.emailContinueButton);
    // A valid email skips the phone page (page 1) and lands on page 2.
    assertEquals(2, page());
    // Clicking the text beside the checkbox toggles it, so the stored marketing choice becomes
    // true.
    click(R.id.acceptMarketingTextView);
    click(R.id.marketingContinueButton);
    assertEquals(3, page());
    // The engine log shows the email and the marketing choice stored as a pending registration.
    assertTrue(EngineLog.snapshot().contains("SupercellId.setPendingRegistrationWithEmail(a@b.c, true)"));
    assertTrue(com.sellerex.id.SupercellId.INSTANCE.getSharedServices().getAnalyticsTracker().getEvents()
        .contains("Accept marketing/Selection/true"));
  }

  @Test
  public void aValidPhoneNumberIsStoredAndMovesOn()
  {
    open();
    click(R.id.usePhoneButton);
    assertEquals(1, page());
    EditText phone = view(R.id.phoneEditText);
    // Two digits are rejected with a field error and the flow stays on page 1.
    phone.setText("12");
    click(R.id.phoneContinueButton);
    assertEquals(1, page());
    assertNotNull(phone.getError());

    phone.setText("555 1234");
    click(R.id.phoneContinueButton);
    assertEquals(2, page());
    String stored = EngineLog.snapshot().get(EngineLog.snapshot().size() - 1);
    // The stored number starts with a plus and any country digits, followed by the typed digits
    // with the space removed.
    assertTrue(stored, stored.matches("SupercellId\\.setPendingRegistrationWithPhone\\(\\+[0-9]*5551234\\)"));
  }

  @Test
  public void theTermsAndPrivacyTextsCarryTheirLinks() throws Exception
  {
    // The legal endpoint supplies both URLs; they arrive asynchronously, so the test waits until
    // both texts carry a link.
    server.answer("/api/account/v1/legal", 200, "{\"terms\":\"https://x.test/terms\",\"privacy\":\"https://x.test/privacy\"}");
    ShadowSupercellId.pendingRegistration = new IdPendingRegistration("a@b.c", null, false);
    open();
    await(() -> link(R.id.termsTextView) != null && link(R.id.privacyTextView) != null);
    assertEquals("https://x.test/terms", link(R.id.termsTextView));
    assertEquals("https://x.test/privacy", link(R.id.privacyTextView));
  }

  @Test
  public void aRegisterErrorShowsTheErrorPopupAndARegistrationEndsThePendingOne() throws Exception
  {
    server.answer(REGISTER, 400, "{\"error\":\"email_taken\"}");
    ShadowSupercellId.pendingRegistration = new IdPendingRegistration("a@b.c", null, true);
    open();
    click(R.id.registerButton);
    await(() -> window.getSupportFragmentManager().findFragmentByTag("error") instanceof ErrorDialogFragment);
    // Requests are recorded as method, path, authorization and body; the authorization is null
    // because there is no account.
    assertTrue(server.requests.contains("POST " + REGISTER + " null {\"email\":\"a@b.c\",\"acceptMarketing\":true}"));

    server.answer(REGISTER, 200, "{}");
    // The same click, now answered with 200, finishes the window and clears the pending
    // registration.
    click(R.id.registerButton);
    await(window::isFinishing);
    assertNull(ShadowSupercellId.pendingRegistration);
  }

  @Test
  public void aMaintenanceAnswerShowsTheMaintenanceScreenWhoseButtonClosesTheWindow() throws Exception
  {
    // A 503 with the error maintenance replaces body and head with the maintenance screen instead
    // of the error popup.
    server.answer(REGISTER, 503, "{\"error\":\"maintenance\"}");
    ShadowSupercellId.pendingRegistration = new IdPendingRegistration("a@b.c", null, true);
    open();
    click(R.id.registerButton);
    await(() -> at(R.id.body) instanceof MaintenanceModeFragment);
    idle();
    assertNull(window.getSupportFragmentManager().findFragmentByTag("error"));
    assertTrue(at(R.id.head) instanceof MaintenanceModeFragment.MaintenanceHeadFragment);
    // Back restores the register flow in both body and head.
    click(R.id.toolbar_back_button);
    assertTrue(at(R.id.body) instanceof RegisterFlowFragment);
    assertTrue(at(R.id.head) instanceof FlowFragment.FlowHeadFragment);

    click(R.id.registerButton);
    await(() -> at(R.id.body) instanceof MaintenanceModeFragment);
    // The maintenance screen's button closes the window.
    click(R.id.button);
    assertTrue(window.isFinishing());
  }

  @Test
  public void backFromTheMaintenanceScreenReturnsToTheStepAndEmailThePlayerLeft() throws Exception
  {
    server.answer(REGISTER, 503, "{\"error\":\"maintenance\"}");
    // With no pending registration, the player goes from email to marketing, then to page 3 with
    // the register button.
    open();
    ((EditText) view(R.id.emailEditText)).setText("new.player@example.org");
    click(R.id.emailContinueButton);
    click(R.id.marketingContinueButton);
    click(R.id.registerButton);
    await(() -> at(R.id.body) instanceof MaintenanceModeFragment);
    click(R.id.toolbar_back_button);
    // Back returns to page 3 and keeps the typed email.
    assertEquals(3, page());
    assertEquals("new.player@example.org", ((EditText) view(R.id.emailEditText)).getText().toString());
  }
}
