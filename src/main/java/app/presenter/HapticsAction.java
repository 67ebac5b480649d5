/*
 * Plays vibration or sound feedback through the presenter's media repository when invoked with
 * true and does nothing for false, with kind choosing the feedback. Vibration kinds (0 double
 * pattern, 1 single tap, 5 long pattern) need a vibrator and a non-silent ringer, then use
 * amplitude-aware effects on API 26 and up and a plain pattern below that. Sound kinds (2 click, 4
 * level_up, default wrong) play only when isRingerOn reports true, and kind 3 calls the player's
 * own vibrate. Every path returns UnitResult.INSTANCE.
 */
package app.presenter;

import app.audio.DeviceFeedbackPlayer;
import app.audio.FeedbackIds;
import app.audio.SoundEffectPlayer;

import android.os.Build;
import android.os.Vibrator;

import core.UnitResult;
import functions.UnaryFunction;
import haptics.VibrationEffects;

@SuppressWarnings({"all", "unchecked"})
public final class HapticsAction implements UnaryFunction {
    // Feedback selector; any value outside 0 to 5 plays the FeedbackIds.wrong sound.
    public final int kind;
    // Presenter whose mediaRepository must be a DeviceFeedbackPlayer, or a call with true throws
    // ClassCastException.
    public final BasePresenter target;

    public HapticsAction(BasePresenter basePresenter, int i) {
        this.kind = i;
        this.target = basePresenter;
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a Boolean: null fails on unboxing and any other type fails
                // the cast, before any feedback runs.
                if (((Boolean) obj).booleanValue()) {
                    DeviceFeedbackPlayer deviceFeedbackPlayer = (DeviceFeedbackPlayer) this.target.mediaRepository;
                    Vibrator vibrator = deviceFeedbackPlayer.vibrator;
                    if (vibrator != null) {
                        // Vibration failures are ignored; the feedback is optional.
                        try {
                            // Ringer mode 0 is AudioManager.RINGER_MODE_SILENT, so silent mode
                            // skips vibration while vibrate mode still vibrates.
                            if (deviceFeedbackPlayer.audioManager.getRingerMode() != 0) {
                                if (Build.VERSION.SDK_INT >= 26) {
                                    // API 26 and up passes the pattern with its per-step
                                    // amplitudes to the VibrationEffects helper; the older path
                                    // below can pass only the pattern.
                                    vibrator.vibrate(VibrationEffects.waveform(deviceFeedbackPlayer.doublePattern, deviceFeedbackPlayer.doubleAmplitudes));
                                } else {
                                    // Repeat index -1 plays the pattern once without looping.
                                    vibrator.vibrate(deviceFeedbackPlayer.doublePattern, -1);
                                }
                            }
                        } catch (Throwable unused) {
                        }
                    }
                }
                return UnitResult.INSTANCE;
            case 1:
                if (((Boolean) obj).booleanValue()) {
                    DeviceFeedbackPlayer deviceFeedbackPlayer2 = (DeviceFeedbackPlayer) this.target.mediaRepository;
                    Vibrator vibrator2 = deviceFeedbackPlayer2.vibrator;
                    if (vibrator2 != null) {
                        try {
                            if (deviceFeedbackPlayer2.audioManager.getRingerMode() != 0) {
                                if (Build.VERSION.SDK_INT >= 26) {
                                    // On API 26 and up this is a single pulse at defaultAmplitude,
                                    // while older devices play tapPattern, so the two paths can
                                    // differ in timing.
                                    vibrator2.vibrate(VibrationEffects.oneShot(deviceFeedbackPlayer2.defaultAmplitude));
                                } else {
                                    vibrator2.vibrate(deviceFeedbackPlayer2.tapPattern, -1);
                                }
                            }
                        } catch (Throwable unused2) {
                        }
                    }
                }
                return UnitResult.INSTANCE;
            case 2:
                if (((Boolean) obj).booleanValue()) {
                    DeviceFeedbackPlayer deviceFeedbackPlayer3 = (DeviceFeedbackPlayer) this.target.mediaRepository;
                    // Sound paths skip the vibrator and ringer-mode checks and rely on isRingerOn
                    // alone; no try block wraps playSound, so its exceptions propagate.
                    if (deviceFeedbackPlayer3.isRingerOn()) {
                        ((SoundEffectPlayer) deviceFeedbackPlayer3.soundPlayer).playSound(FeedbackIds.click);
                    }
                }
                return UnitResult.INSTANCE;
            case 3:
                if (((Boolean) obj).booleanValue()) {
                    ((DeviceFeedbackPlayer) this.target.mediaRepository).vibrate();
                }
                return UnitResult.INSTANCE;
            case 4:
                if (((Boolean) obj).booleanValue()) {
                    DeviceFeedbackPlayer deviceFeedbackPlayer4 = (DeviceFeedbackPlayer) this.target.mediaRepository;
                    if (deviceFeedbackPlayer4.isRingerOn()) {
                        ((SoundEffectPlayer) deviceFeedbackPlayer4.soundPlayer).playSound(FeedbackIds.level_up);
                    }
                }
                return UnitResult.INSTANCE;
            case 5:
                if (((Boolean) obj).booleanValue()) {
                    DeviceFeedbackPlayer deviceFeedbackPlayer5 = (DeviceFeedbackPlayer) this.target.mediaRepository;
                    Vibrator vibrator3 = deviceFeedbackPlayer5.vibrator;
                    if (vibrator3 != null) {
                        try {
                            // Same gating as kind 0, but with longPattern and longAmplitudes.
                            if (deviceFeedbackPlayer5.audioManager.getRingerMode() != 0) {
                                if (Build.VERSION.SDK_INT >= 26) {
                                    vibrator3.vibrate(VibrationEffects.waveform(deviceFeedbackPlayer5.longPattern, deviceFeedbackPlayer5.longAmplitudes));
                                } else {
                                    vibrator3.vibrate(deviceFeedbackPlayer5.longPattern, -1);
                                }
                            }
                        } catch (Throwable unused3) {
                        }
                    }
                }
                return UnitResult.INSTANCE;
            default:
                // Covers every kind not matched above, including negative values.
                if (((Boolean) obj).booleanValue()) {
                    DeviceFeedbackPlayer deviceFeedbackPlayer6 = (DeviceFeedbackPlayer) this.target.mediaRepository;
                    if (deviceFeedbackPlayer6.isRingerOn()) {
                        ((SoundEffectPlayer) deviceFeedbackPlayer6.soundPlayer).playSound(FeedbackIds.wrong);
                    }
                }
                return UnitResult.INSTANCE;
        }
    }
}
