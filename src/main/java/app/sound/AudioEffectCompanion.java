/*
 * Looks up a SoundEffect by its position in the cached values array, returning the first effect
 * for any index outside that array.
 */
package app.sound;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AudioEffectCompanion {
  public AudioEffectCompanion() {
  }

  public final SoundEffect getEffect(int index) {
    // With six effects, both -1 and 6 fall outside the range and yield BUTTON_01.
    if (index < 0 || index >= SoundEffect.all.length) {
      String tag = AudioEffectCompanion.class.getSimpleName();
      String message = "Audio effect index " + index + " out of bounds";
      return SoundEffect.all[0];
    } else {
      return SoundEffect.all[index];
    }
  }

  public AudioEffectCompanion(DefaultConstructorMarker defaultConstructorMarker) {
    this();
  }
}
