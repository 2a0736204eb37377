/*
 * Appends className then property to the caller's builder and passes the builder's whole text to
 * the context's var, returning its int. For example, an empty builder with "Foo" and "bar" gives
 * "Foobar".
 */
package bytecode;

import com.tradplus.ads.common.serialization.parser.deserializer.ASMDeserializerFactory;

public final class VarNameResolver {

  public static int appendVarName(StringBuilder varName, String className, String property, ASMDeserializerFactory.Context mContext) {
    varName.append(className).append(property);
    return mContext.var(varName.toString());
  }
}
