/*
 * A callable descriptor adding inline, external, operator, infix and suspend flags.
 */
package app.reflect;

public interface KFunctionInfo<R> extends CallableInfo<R> {
   boolean isInline();

   boolean isExternal();

   boolean isOperator();

   boolean isInfix();

   @Override
   boolean isSuspend();
}
