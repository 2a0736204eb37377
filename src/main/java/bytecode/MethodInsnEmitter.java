/*
 * Forwards one method-call instruction to the MethodWriter and returns a fresh empty
 * StringBuilder, such as the one VarNameResolver can fill.
 */
package bytecode;

import com.tradplus.ads.common.serialization.asm.MethodWriter;

public final class MethodInsnEmitter {

  public static StringBuilder emitMethodInsn(MethodWriter mw, int opcode, String className, String methodName, String desc) {
    mw.visitMethodInsn(opcode, className, methodName, desc);
    return new StringBuilder();
  }
}
