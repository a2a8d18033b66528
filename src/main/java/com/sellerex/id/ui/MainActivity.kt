package com.sellerex.id.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.profile.BackStackController
import com.sellerex.id.ui.register.RegisterFlowFragment
import com.sellerex.id.util.NormalizedError

/** The account window over the game. Opened for an error alone, it closes with the error's popup. */
class MainActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_ACCOUNT = "initialAccountId"
        const val EXTRA_ADDITIONAL_ACCOUNT = "additionalAccountId"
        const val EXTRA_PUBLIC_PROFILE = "publicProfile"
        const val EXTRA_ERROR = "errorKey"

        private val windows = mutableListOf<MainActivity>()

        fun closeAll() = windows.toList().forEach { it.finish() }
    }

    private val viewCache = HashMap<Int, View>()

    /** The server's maintenance answer puts the maintenance screen on top of the window. */
    private val maintenanceListener: (Boolean?) -> Unit = {
        if (it == true) runOnUiThread {
            if (supportFragmentManager.findFragmentById(R.id.body) !is MaintenanceModeFragment) {
                BackStackController.changeCurrent(BackStackController.current().sibling(MaintenanceModeFragment.BackStackEntry()))
            }
        }
    }

    private val stackListener: (BackStack) -> Unit = { stack -> stack.entries.lastOrNull()?.let { show(it) } }

    /** Shows the entry's screen in the body and its head, if it has one, in the head, as a step back. */
    private fun show(entry: BackStack.Entry) {
        val transaction = supportFragmentManager.beginTransaction()
        if (entry.getHeadClass(this) != null) transaction.replace(R.id.head, entry.createFragment(this))
        transaction.replace(R.id.body, entry.createFragmentWithArgs(this)).addToBackStack(entry.getEntryName(this)).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        windows.add(this)
        if (savedInstanceState == null) {
            intent.getStringExtra(EXTRA_ERROR)?.let { showErrorPopup(NormalizedError.fromErrorKey(it)) }
        }
        BackStackController.listeners.add(stackListener)
        // Opened for an account with none current, the window shows the register flow.
        if (savedInstanceState == null && intent.hasExtra(EXTRA_ACCOUNT) && SupercellId.sharedServices.account.value?.account == null) {
            BackStackController.changeCurrent(BackStack(listOf(RegisterFlowFragment.BackStackEntry(SupercellId.getPendingRegistration()))))
        }
        SupercellId.sharedServices.api.maintenance.register(maintenanceListener)
    }

    override fun onDestroy() {
        SupercellId.sharedServices.api.maintenance.unregister(maintenanceListener)
        BackStackController.listeners.remove(stackListener)
        windows.remove(this)
        if (isFinishing) SupercellId.windowDidDismiss()
        super.onDestroy()
    }

    fun findCachedView(viewId: Int): View? = viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }

    fun backStackSize() = supportFragmentManager.backStackEntryCount

    private fun showErrorPopup(error: NormalizedError) = ErrorDialogFragment.newInstance(error).show(supportFragmentManager, "error")

    fun showError(error: Exception) = showErrorPopup(NormalizedError.fromException(error))

    /** Shows or hides the account's details under the profile image; the window has none yet. */
    fun toggleAccountInfo() {}

    fun onDialogDismissed(dialog: DialogFragment) {
        if (intent.hasExtra(EXTRA_ERROR)) finish()
    }
}
