/*
 * Each window registers itself in a shared list and listens to BackStackController; every stack
 * change runs show, which compares the new entries with shown, moves fragments in one immediate
 * transaction and then notifies subscribers such as the frame's place. The screens that leave are
 * animated out by leave and are only hidden or removed after their animation ends. Error-only and
 * public-profile windows return early from onCreate, so they never join the back stack. onCreate
 * needs setContentView before any findCachedView call, because the cache would otherwise keep
 * lookups from an empty window.
 */
package com.sellerex.id.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.profile.BackStackController
import com.sellerex.id.ui.profile.ProfileFragment
import com.sellerex.id.ui.publicprofile.PublicProfileSection
import com.sellerex.id.ui.register.RegisterFlowFragment
import com.sellerex.id.util.NormalizedError
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The account window over the game. It shows the back stack's top screen in body, its head in head
 * and its frame in mode; it opens on maintenance, the profile or, with no account, the register
 * flow. Opened for an error alone, it closes with the error's popup.
 */
class MainActivity : AppCompatActivity() {
    /**
     * State here is shared by every window of the process.
     */
    companion object {
        const val EXTRA_ACCOUNT = "initialAccountId"
        const val EXTRA_ADDITIONAL_ACCOUNT = "additionalAccountId"
        const val EXTRA_PUBLIC_PROFILE = "publicProfile"
        const val EXTRA_ERROR = "errorKey"
        /**
         * A head fragment is tagged with its entry's tag plus this suffix; substringBefore('/')
         * maps "0:Name/head" back to "0:Name".
         */
        private const val HEAD = "/head"

        /**
         * Every live window: it is added in onCreate and removed in onDestroy.
         */
        private val windows = mutableListOf<MainActivity>()

        /**
         * Iterates a copy, so windows that leave the list while closing don't disturb the loop.
         */
        fun closeAll() = windows.toList().forEach { it.finish() }
    }

    /**
     * The cache is never cleared; the views it holds live as long as the activity.
     */
    private val viewCache = HashMap<Int, View>()
    /**
     * The entries last shown, with their tags; show reads its last entry as the old top, and
     * backStackSize reads its size.
     */
    private var shown = emptyList<BackStack.BackStackEntry>()
    /**
     * A copy-on-write list lets subscribers unsubscribe while show's notification loop runs.
     */
    private val subscriptions = CopyOnWriteArrayList<BackStack.Subscription>()
    /**
     * Kept in a field so the same lambda instance can be removed from the controller's listeners
     * in onDestroy.
     */
    private val stackListener: (BackStack) -> Unit = { show(it) }

    /** The server's maintenance answer puts the maintenance screen on top of the window. */
    private val maintenanceListener: (Boolean?) -> Unit = {
        if (it == true) runOnUiThread {
            // Skips the push when maintenance is already the body, so repeated answers don't stack
            // maintenance screens.
            if (supportFragmentManager.findFragmentById(R.id.body) !is MaintenanceModeFragment) {
                BackStackController.changeCurrent(BackStackController.current().push(MaintenanceModeFragment.BackStackEntry()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        windows.add(this)
        // The popup is shown only on the first creation; return skips every stack and listener
        // setup below.
        intent.getStringExtra(EXTRA_ERROR)?.let {
            if (savedInstanceState == null) showErrorPopup(NormalizedError.fromErrorKey(it))
            return
        }
        intent.getStringExtra(EXTRA_PUBLIC_PROFILE)?.let {
            if (savedInstanceState == null) PublicProfileSection.show(this, it)
            return
        }
        // Switches to the stored account named by the extra only on the first creation, not after
        // recreation.
        if (savedInstanceState == null) intent.getStringExtra(EXTRA_ACCOUNT)?.let { SupercellId.useStoredAccount(it) }
        findCachedView(R.id.body_dimmer)?.setOnClickListener { toggleAccountInfo() }
        BackStackController.listeners.add(stackListener)
        // The listener is added first, so the fresh stack set by changeCurrent can reach show; a
        // recreated window redraws the current stack instead.
        if (savedInstanceState != null) show(BackStackController.current())
        else BackStackController.changeCurrent(BackStack(listOf(firstEntry())))
        SupercellId.sharedServices.api.maintenance.register(maintenanceListener)
    }

    private fun firstEntry(): BackStack.Entry {
        val services = SupercellId.sharedServices
        // Maintenance wins over an existing account; with neither, the register flow starts with
        // any pending registration.
        return when {
            services.api.maintenance.value == true -> MaintenanceModeFragment.BackStackEntry()
            services.account.value?.account != null -> ProfileFragment.BackStackEntry()
            else -> RegisterFlowFragment.BackStackEntry(SupercellId.getPendingRegistration())
        }
    }

    override fun onDestroy() {
        windows.remove(this)
        SupercellId.sharedServices.api.maintenance.unregister(maintenanceListener)
        BackStackController.listeners.remove(stackListener)
        // Only a real close reports the dismissal, not a recreation such as a rotation.
        if (isFinishing) SupercellId.windowDidDismiss()
        super.onDestroy()
    }

    /** Back pops the top screen, or closes the window from the last one. */
    override fun onBackPressed() {
        val stack = BackStackController.current()
        val top = stack.entries.lastOrNull()
        // With nothing shown, back falls through to the default behaviour.
        if (top == null || shown.isEmpty()) return super.onBackPressed()
        // Back pops only if the top allows it; a single screen closes the window only when it is
        // cancellable, and otherwise back is ignored.
        if (stack.entries.size > 1) {
            if (top.canPop(this)) BackStackController.changeCurrent(stack.pop())
        } else if (top.isCancellable()) {
            finish()
        }
    }

    /**
     * Brings the window in line with stack: the screen that leaves goes out (kept hidden when it is
     * covered and retained), the new top comes in with its head and frame.
     */
    private fun show(stack: BackStack) {
        if (isFinishing) return
        // Each tag is the index plus the entry name, e.g. "1:" + name, so the same entry kind at
        // two depths gets two tags.
        val next = stack.entries.filter { it.isAvailable(this) && !it.isComplete }
            .mapIndexed { i, entry -> BackStack.BackStackEntry(entry, "$i:" + entry.getEntryName(this)) }
        // An empty visible stack closes the window.
        val top = next.lastOrNull() ?: return finish()
        val oldTop = shown.lastOrNull()
        val tags = next.map { it.tag }
        val fm = supportFragmentManager
        val tx = fm.beginTransaction()
        // shown is updated before leave's posted check runs, so that check compares against the
        // new top.
        shown = next
        if (oldTop?.tag != top.tag) {
            findCachedView(R.id.account_info)?.visibility = View.GONE
            // covered means the old top is still in the stack (a push): it slides out and is kept
            // hidden if retained; otherwise it exits and is removed.
            val covered = oldTop != null && oldTop.tag in tags
            if (oldTop != null) for (tag in listOf(oldTop.tag, oldTop.tag + HEAD)) (fm.findFragmentByTag(tag) as? BaseFragment)?.let {
                leave(it, if (covered) BaseFragment.ExitTransition.SLIDE_OUT else BaseFragment.ExitTransition.EXIT, covered && oldTop.entry.isRetained)
            }
            // The first show fades in, a push slides in, and a pop or replacement fades in.
            val transition = when {
                oldTop == null -> BaseFragment.TransitionOptions.ENTER
                covered -> BaseFragment.TransitionOptions.SLIDE_IN
                else -> BaseFragment.TransitionOptions.FADE_IN
            }
            // A head exists only when the entry names a secondary class; the body comes from
            // createFragmentWithArgs and the head from createFragment.
            val head = top.entry.secondaryFragmentClass(this)?.let { R.id.head to { top.entry.createFragment(this) } }
            for ((container, make) in listOfNotNull(R.id.body to { top.entry.createFragmentWithArgs(this) }, head)) {
                val tag = if (container == R.id.head) top.tag + HEAD else top.tag
                val fragment = fm.findFragmentByTag(tag) as? BaseFragment
                // New fragments run their setup in onViewCreated, while a hidden retained fragment
                // is shown and set up at once.
                if (fragment == null) {
                    tx.add(container, make().also { it.viewSetup = FragmentViewSetup(transition, true) }, tag)
                } else {
                    tx.show(fragment)
                    FragmentViewSetup(transition, true)(fragment, null)
                }
            }
        }
        for (f in fm.fragments) {
            // Untagged fragments, such as the frame added by replace, are skipped.
            val tag = f.tag?.substringBefore('/') ?: continue
            // The old top is left to leave's animation, and dialogs are never swept.
            if (tag !in tags && tag != oldTop?.tag && f !is DialogFragment) tx.remove(f)
        }
        val mode = top.entry.primaryFragmentClass(this)
        // The frame is replaced only when its class changes, so stack changes with the same frame
        // keep it.
        if (fm.findFragmentById(R.id.mode)?.javaClass != mode) tx.replace(R.id.mode, mode.newInstance())
        // Commits immediately, so subscribers below see the fragments in place; allowing state
        // loss lets it run after the state has been saved.
        tx.commitNowAllowingStateLoss()
        subscriptions.forEach { it.listener(next) }
    }

    /** Takes fragment out with exit, then hides it (keep) or removes it, unless it is on top again. */
    private fun leave(fragment: BaseFragment, exit: BaseFragment.ExitTransition, keep: Boolean) {
        val done = CompletableDeferred<Boolean>()
        val view = fragment.view
        // A fragment without a view completes at once and goes straight to the posted step.
        if (view != null) fragment.animateOut(view, exit, false, done) else done.complete(true)
        done.invokeOnCompletion {
            findCachedView(R.id.body)?.post {
                // Keeps the fragment if the window is closing, if the fragment is already gone, or
                // if its entry became the top again (for example after a quick back).
                if (isFinishing || !fragment.isAdded || fragment.tag?.substringBefore('/') == shown.lastOrNull()?.tag) return@post
                supportFragmentManager.beginTransaction().apply { if (keep) hide(fragment) else remove(fragment) }.commitNowAllowingStateLoss()
            }
        }
    }

    /** Calls callback after each change of the window's back stack. */
    fun subscribe(callback: (Unit) -> Unit) = BackStack.Subscription(callback).also { subscriptions.add(it) }

    /**
     * Returns whether the subscription was registered.
     */
    fun unsubscribe(subscription: BackStack.Subscription) = subscriptions.remove(subscription)

    fun findCachedView(viewId: Int): View? = viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }

    /** The number of screens in the window. */
    fun backStackSize() = shown.size

    /**
     * Shown under the tag "error".
     */
    private fun showErrorPopup(error: NormalizedError) = ErrorDialogFragment.newInstance(error).show(supportFragmentManager, "error")

    fun showError(error: Exception) = showErrorPopup(NormalizedError.fromException(error))

    /** Shows the account's details over the dimmed screen, or hides them. */
    fun toggleAccountInfo() {
        // The cast requires account_info to be a TextView.
        val info = findCachedView(R.id.account_info) as TextView
        val dimmer = findCachedView(R.id.body_dimmer) ?: return
        if (info.visibility == View.VISIBLE) {
            info.visibility = View.GONE
            // The dimmer's hide listener gets the top screen's fragment and the info view.
            val owner = supportFragmentManager.findFragmentByTag(shown.lastOrNull()?.tag) as? BaseFragment ?: return
            dimmer.animate().alpha(0f).setDuration(175).setListener(DimmerHideListener(object : DimmerHost {
                override val fragment = owner
                override val targetView: View = info
            })).start()
        } else {
            val account = SupercellId.sharedServices.account.value?.account ?: return
            // Joins the parts that are present, one per line; e.g. with no phone it shows two
            // lines.
            info.text = listOfNotNull(account.email, account.phone, account.supercellId).joinToString("\n")
            info.visibility = View.VISIBLE
            // Lifts the info above the dimmer so the dimmer doesn't cover it.
            info.elevation = dimmer.elevation + 1
            dimmer.alpha = 0f
            dimmer.visibility = View.VISIBLE
            dimmer.animate().alpha(1f).setDuration(175).setListener(null).start()
        }
    }

    fun onDialogDismissed(dialog: DialogFragment) {
        // Only error-only windows close when a dialog is dismissed.
        if (intent.hasExtra(EXTRA_ERROR)) finish()
    }
}
