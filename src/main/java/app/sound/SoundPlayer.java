/*
 * Loads effect files into a SoundPool and plays them by SoundEffect, keeping a map from each
 * effect to its pool sound id. preload scans the audio directory in a task, loadSound records an
 * id for each matching file, play looks the id up, and release empties the map and swaps in a
 * fresh pool so the player stays usable. The map and pool are touched under the player's own lock.
 * play, loadSound and the preload task each do nothing while sound effects are disabled.
 */
package app.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

import com.sellerex.id.SupercellId;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.text.StringsKt;

import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;

public final class SoundPlayer {
  public SoundPool soundPool;
  /**
   * Holds only ids that the pool accepted; an effect missing from this map is simply not played.
   */
  public final Map<SoundEffect, Integer> loadedSounds = new LinkedHashMap();

  public SoundPlayer() {
    this.soundPool = this.createSoundPool();
  }

  public final void play(SoundEffect effect) {
    if(!SupercellId.INSTANCE.getSharedServices$supercellId_release().settings.getSfxEnabled()) {
      return;
    } else {
      synchronized(this) {
        Integer soundId = (Integer)this.loadedSounds.get(effect);
        if(soundId == null) {
          return;
        } else {
          // Quarter volume on both channels, priority 1, no looping and normal playback rate.
          this.soundPool.play(soundId.intValue(), 0.25F, 0.25F, 1, 0, 1.0F);
        }
      }
    }
  }

  public final void loadSound(File file) {
    if(!SupercellId.INSTANCE.getSharedServices$supercellId_release().settings.getSfxEnabled()) {
      return;
    } else {
      SoundEffect[] effects = SoundEffect.values();
      int index = 0;

      int count;
      for(count = effects.length; index < count; ++index) {
        SoundEffect effect = effects[index];
        String baseName = file.getName();
        // Cuts the name at the first dot: "generic_button_01.ogg" becomes "generic_button_01",
        // while "a.b.ogg" becomes "a".
        int dotIndex = StringsKt.indexOf((CharSequence)baseName, ".", 0, false);
        if(dotIndex != -1) {
          baseName = baseName.substring(0, dotIndex);
        }

        if(Objects.equals(baseName, effect.fileName)) {
          synchronized(this) {
            // Each effect is loaded at most once, until release clears the map.
            if(this.loadedSounds.get(effect) == null) {
              int soundId = this.soundPool.load(file.getAbsolutePath(), 1);
              // A pool id of 0 marks a failed load, so nothing is recorded for that effect.
              if(soundId == 0) {
                return;
              }

              this.loadedSounds.put(effect, Integer.valueOf(soundId));
            }

            // Returning here ends the scan at the first matching effect, whether or not a new
            // sound was loaded.
            return;
          }
        }
      }

    }
  }

  /**
   * Runs a PreloadAudioTask bound to this player and context as a Kovenant task.
   */
  public final Promise<Unit, Exception> preload(Context context) {
    return KovenantApi.task(new PreloadAudioTask(this, context));
  }

  public final void release() {
    synchronized(this) {
      this.loadedSounds.clear();
      this.soundPool.release();
      // Recreated at once so that later load and play calls find a live pool.
      this.soundPool = this.createSoundPool();
    }
  }

  public final SoundPool createSoundPool() {
    SoundPool pool;
    if(Build.VERSION.SDK_INT >= 21) {
      pool = (new SoundPool.Builder()).setMaxStreams(1).setAudioAttributes((new AudioAttributes.Builder()).setContentType(4).setUsage(14).build()).build();
    } else {
      pool = new SoundPool(1, 3, 0);
    }

    return pool;
  }
}
