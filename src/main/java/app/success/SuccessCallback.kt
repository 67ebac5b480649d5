/*
 * Turns the results of the success screen's Rx streams into view updates, one instance per case.
 * caseIndex picks the branch of invoke, and each branch casts its argument to the type that case
 * expects: a Reward, Boolean, Long, Int or Throwable. Instances are wrapped in FunctionConsumer as
 * success or error handlers, so pairing an index with the wrong stream fails with
 * ClassCastException. Branches read and write shared state on SuccessPresenter, such as its view,
 * navigator, ad repository and the static rewardCheckCount. invoke always returns Unit.
 */
package app.success

import app.multiplayer.grid.DialogCancelListener as IndexedCancelListener
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import net.selvovex.smarter.presentation.navigator.NavigatorImpl as SingleplayerNavigator
import net.selvovex.entities.levels.PowerUp
import functions.UnaryFunction
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import net.selvovex.entities.levels.rewards.Reward
import success.DialogClickListener as RewardDialogClickListener
import success.SuccessPulseRunnable as SuccessFragmentTask
import app.ui.util.RandomUtils
import app.game.log.LocalUserProfileFactoryImpl
import app.preferences.UserProfile
import app.ui.util.StringResources as TextResources

import android.content.Context
import android.view.View
import android.widget.TextView

import com.google.android.gms.tasks.Task


import net.selvovex.smarter.presentation.game.success.SuccessFragment

class SuccessCallback (private val presenter: SuccessPresenter, private val caseIndex: Int) : (Any?) -> Any?, UnaryFunction<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (caseIndex) {
            0-> {
                // Case 0 builds and shows the reward dialog. Type 0 also records a daily training
                // claim and uses the single-argument message. Any other type formats levels and
                // rewardValue into the message.
                val reward = o as Reward
                if (reward.type == 0) {
                    presenter.analyticsRepository.pushClaimDailyTrainingCompleted()
                }
                val view = presenter.requireView()
                val profileRepository = (presenter.localUserProfileFactory as LocalUserProfileFactoryImpl)
                    .localUserProfileRepository as UserProfile
                // reviewGiven is compared with == true below, so a null value counts as false and
                // leaves the review button visible.
                val reviewGiven = profileRepository.reviewGiven
                val fragment = view as SuccessFragment
                val builder = DialogBuilder(fragment.activity as Context)
                val layoutInflater = fragment.layoutInflater
                val dialogView = layoutInflater.inflate(2131493002, null)
                dialogView.findViewById<TextView>(2131297315).text = TextResources.text(2131821713)

                if (reward.type == 0) {
                    dialogView.findViewById<TextView>(2131296676).text =
                        TextResources.getStringWithArg(2131821657, reward.rewardValue.toString())
                } else {
                    dialogView.findViewById<TextView>(2131296676).text =
                        TextResources.getStringWithArgs(
                            2131821658,
                            reward.levels.toString(),
                            reward.rewardValue.toString()
                        )
                }

                builder.setView(dialogView)
                val dialogInstance = builder.create()
                // The window background is made transparent so only the inflated layout's own
                // drawing shows. window!! throws if the dialog has no window.
                dialogInstance.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                // show runs before dialogInstance.findViewById because AlertDialog installs its
                // content during show. The lookups that follow still treat the result as nullable.
                dialogInstance.show()

                val review = dialogInstance.findViewById<TextView>(2131296588)
                review?.visibility = View.VISIBLE
                review?.text = TextResources.text(2131820949)
                review?.setCompoundDrawablesRelativeWithIntrinsicBounds(2131166912, 0, 0, 0)
                // The last argument tells the shared listener which button fired: 0 for this
                // review button, 1 for the button wired below.
                review?.setOnClickListener(RewardDialogClickListener(dialogInstance, fragment, reward, 0))

                // The review button is hidden once the user has already reviewed the app
                if (reviewGiven == true) {
                    review?.visibility = View.GONE
                } else {
                    review?.visibility = View.VISIBLE
                }

                // Outside touches cannot close the dialog, but back cancels it. Cancelling routes
                // to the cancel listener with index 3 instead of either click listener.
                dialogInstance.setCanceledOnTouchOutside(false)
                dialogInstance.setCancelable(true)
                dialogInstance.setOnCancelListener(IndexedCancelListener(3, fragment, reward))

                dialogView.findViewById<View>(2131296646)
                    .setOnClickListener(RewardDialogClickListener(dialogInstance, fragment, reward, 1))

                println("thro6")
            }
            1-> {
                val isAvailable = o as Boolean
                if (isAvailable) {
                    presenter.requireView()
                } else {
                    presenter.requireView()
                }
                (presenter.requireView() as SuccessFragment).backgroundLayout.visibility = View.VISIBLE
            }
            // Cases 2, 4, 6, 8 and 10 all pass their stream's Throwable to the view's handleError.
            2-> {
                val error = o as Throwable
                presenter.requireView().handleError(error)
            }
            3-> {
                // Case 3 opens the leaderboard for the presenter's current levelNumber and
                // categoryId when true. Otherwise it opens the profile screen with the flags true
                // and false.
                val showLeaderboard = o as Boolean
                if (showLeaderboard) {
                    val navigator = presenter.navigator as SingleplayerNavigator
                    val levelNumber = presenter.levelNumber
                    val categoryId = presenter.categoryId
                    // The leaderboard returns with request code 11426.
                    navigator.toLeaderboarScore(levelNumber, categoryId)
                } else {
                    (presenter.navigator as SingleplayerNavigator).toProfileActivity(true, false)
                }
            }
            4-> {
                val error = o as Throwable
                presenter.requireView().handleError(error)
            }
            5-> {
                // Case 5 gets the Long from the light bulbs use case subscribed in observeProfile2
                // and writes it as digits. inflatedView!! throws if the fragment has no layout
                // yet.
                val diamonds = o as Long
                val view = presenter.requireView()
                val inflatedView = (view as SuccessFragment).inflatedView!!
                inflatedView.findViewById<TextView>(2131296583).text = diamonds.toString()
            }
            6-> {
                val error = o as Throwable
                presenter.requireView().handleError(error)
            }
            7-> {
                // Case 7 acts only on true. It sets showCompletionDialog when the resource text is
                // non-empty, which makes showResultDialog show the completion dialog first.
                if (o as Boolean) {
                    presenter.requireView()
                    val text = TextResources.text(2131821797)
                    presenter.showCompletionDialog = !text.isNullOrEmpty()
                }
            }
            8-> {
                val error = o as Throwable
                presenter.requireView().handleError(error)
            }
            9-> {
                // Case 9 acts only on false. It clears the ad listener, records an action with
                // newAction, then shows an interstitial if one is due, or else the consent dialog
                // if that is due. At most one of them appears.
                if (!(o as Boolean)) {
                    val adManager = presenter.interstitialAdRepository
                    adManager.setAdListener(null)
                    adManager.newAction()
                    if (adManager.shouldShowAd()) {
                        adManager.showAd(presenter.requireView().activityView)
                    } else if (adManager.shouldShowConsentDialog()) {
                        val activityView = presenter.requireView().activityView!!
                        adManager.showAdConsentDialog(activityView)
                    }
                }
            }
            10-> {
                val error = o as Throwable
                presenter.requireView().handleError(error)
            }
            11-> {
                // Case 11 decides on the diamond offer. Trace: rewardCheckCount starts at 0, and
                // three results through the hide path raise it to 1, 2, then 3. From then on, a
                // false result rolls RandomUtils.nextInt(3), and a 1 shows the offer.
                val isAvailable = o as Boolean
                // A diamond reward is offered at random once enough results were not available
                if (!isAvailable && SuccessPresenter.rewardCheckCount > 2) {
                    presenter.requireView()
                    if (RandomUtils.nextInt(3) == 1) {
                        val view = presenter.requireView()
                        val diamondReward = PowerUp.getPowerUpSpend(PowerUp.CLAIM_ID).toInt()
                        val fragment = view as SuccessFragment
                        val inflatedView = fragment.inflatedView!!
                        inflatedView.findViewById<TextView>(2131296639).text =
                            TextResources.getStringWithArg(2131821741, diamondReward.toString())
                        val inflatedView1 = fragment.inflatedView!!
                        inflatedView1.findViewById<View>(2131296638).visibility = View.VISIBLE
                        val inflatedView2 = fragment.inflatedView!!
                        // Posting queues SuccessFragmentTask index 1 on the view's message queue,
                        // so it runs after this callback returns.
                        inflatedView2.post(SuccessFragmentTask(fragment, 1))
                        presenter.analyticsRepository.pushClaimRewardVisibility(true)
                        SuccessPresenter.rewardCheckCount = 0
                        // Returning here skips the hide path below. The offer stays visible and
                        // the counter stays at 0.
                        return Unit
                    }
                }
                // Every other outcome reaches this path: a true result, a count of 2 or less, or a
                // failed roll. Each hides the claim container, logs it as not visible and raises
                // the counter.
                val inflatedView = (presenter.requireView() as SuccessFragment).inflatedView!!
                inflatedView.findViewById<View>(2131296638).visibility = View.GONE
                presenter.analyticsRepository.pushClaimRewardVisibility(false)
                SuccessPresenter.rewardCheckCount++
            }
            12-> {
                // Requests the in-app review flow when no interstitial ad is showing
                if ((o as Boolean) && !presenter.interstitialAdRepository.isAdVisible()) {
                    val fragment = presenter.requireView() as SuccessFragment
                    val context: Context = fragment.requireActivity()
                    val applicationContext = context.applicationContext
                    // The application context is used for the review manager, falling back to the
                    // activity when it is null.
                    val serviceContext = applicationContext ?: context
                    val reviewManager = ReviewManagerFactory.create(serviceContext)
                    val task: Task<ReviewInfo> = reviewManager.requestReviewFlow()
                    // The listener launches the flow with the returned ReviewInfo.
                    task.addOnCompleteListener(SuccessCompleteListener(23, fragment, reviewManager))
                }
            }
            else -> {
                // Any other index treats the argument as an Int category for
                // showCompletionMessage.
                val category = o as Int
                val view = presenter.requireView()
                (view as SuccessFragment).showCompletionMessage(category)
                println("thro7")
            }
        }
        return Unit
    }
}
