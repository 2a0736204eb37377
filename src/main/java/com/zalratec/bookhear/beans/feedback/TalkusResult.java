/*
 * Holds a single integer result code as a public field.
 */
package com.zalratec.bookhear.beans.feedback;

public class TalkusResult {

    public int code;

}
