/*
 * Zero-argument task that, when sound effects are enabled in the shared settings, passes every
 * entry of the audio directory to the player's loadSound. SoundPlayer.preload runs it as a
 * Kovenant task. loadSound decides which files match an effect, so unrelated entries are passed
 * along and ignored there.
 */
package app.sound;

import android.content.Context;

import app.error.resources.DirectoryLocator;

import com.sellerex.id.SupercellId;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreloadAudioTask extends Lambda implements Function0 {
  public final SoundPlayer player;
  public final Context context;

   @Override
   public final Object invoke() {
      if(SupercellId.INSTANCE.getSharedServices$supercellId_release().settings.getSfxEnabled()) {
         File audioDirectory = DirectoryLocator.INSTANCE.getAudioDirectory(this.context);
         // A missing location, or one that is not a directory, is skipped without error.
         if(audioDirectory != null && audioDirectory.isDirectory()) {
            String[] fileNames = audioDirectory.list();
            for(String fileName : fileNames) {
               this.player.loadSound(new File(audioDirectory, fileName));
            }
         }
      }

      return Unit.INSTANCE;
   }

   public PreloadAudioTask(SoundPlayer player, Context context) {
      super(0);
      this.player = player;
      this.context = context;
   }
}
