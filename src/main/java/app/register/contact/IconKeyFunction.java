/*
 * Maps a tab position to the icon file for the selected tab: 0 gives the selected e-mail icon, 1
 * the selected phone icon, and any other position gives null. The getters name getIconKey in
 * TabKeys, taking an int and returning a String, while invoke holds the mapping itself.
 */
package app.register.contact;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class IconKeyFunction extends FunctionReference implements Function1 {
  public static final IconKeyFunction INSTANCE = new IconKeyFunction();

  @Override
  public final String getName() {
    return "getIconKey";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinPackage(TabKeys.class, "supercellId_release");
  }

  @Override
  public final String getSignature() {
    return "getIconKey(I)Ljava/lang/String;";
  }

  public IconKeyFunction() {
    super(1);
  }

  @Override
  public final Object invoke(Object value) {
    int position = ((Number)value).intValue();
    value = null;
    switch(position) {
    case 0:
      value = "email_icon_selected.png";
      break;
    case 1:
      value = "phone_icon_selected.png";
    }

    return value;
  }
}
