/*
 * Lists the available sound effects, each tied to a file base name without extension that
 * SoundPlayer.loadSound matches against files on disk.
 */
package app.sound;

public enum SoundEffect {
  BUTTON_01("generic_button_01"),
  CANCEL_BUTTON_01("cancel_btn_01"),
  CHECK_MARK("sign_in_checkmark_sfx_01"),
  TAB_SWITCH("switching_tabs_jump_02"),
  POPUP_OPEN("pop_up_window_open_01"),
  POPUP_CLOSE("pop_up_window_close_01");

  public static final AudioEffectCompanion companion = new AudioEffectCompanion(null);
  /**
   * Cached once so that index lookups do not copy the values array on each call.
   */
  public static final SoundEffect[] all = values();
  public final String fileName;

  private SoundEffect(String fileName) {
    this.fileName = fileName;
  }
}
