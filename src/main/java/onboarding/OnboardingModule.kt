package onboarding

import androidx.fragment.app.FragmentActivity
import app.flow2.AppFlowController
import org.koin.dsl.module

/**
 * First run and routing: the controller that routes the launch intent and notification actions of
 * the activity that passes itself to their screens.
 */
@get:JvmName("getModule")
val onboardingModule = module {
    factory { (activity: FragmentActivity) -> AppFlowController(activity, get(), get(), get()) }
}
