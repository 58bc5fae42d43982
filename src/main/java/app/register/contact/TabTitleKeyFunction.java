/*
 * Maps a tab position to the localization key of its title: 0 gives the e-mail title key, 1 the
 * phone title key, and any other position gives null. The getters describe it as a reference to
 * getTitleKey in TabKeys, while invoke returns the keys itself.
 */
package app.register.contact;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class TabTitleKeyFunction extends FunctionReference implements Function1 {
  public static final TabTitleKeyFunction INSTANCE = new TabTitleKeyFunction();

  @Override
  public final String getName() {
    return "getTitleKey";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinPackage(TabKeys.class, "supercellId_release");
  }

  @Override
  public final String getSignature() {
    return "getTitleKey(I)Ljava/lang/String;";
  }

  public TabTitleKeyFunction() {
    super(1);
  }

  @Override
  public final Object invoke(Object value) {
    int position = ((Number)value).intValue();
    value = null;
    switch(position) {
    case 0:
      value = "register_tab_email";
      break;
    case 1:
      value = "register_tab_phone";
    }

    return value;
  }
}
