/*
 * Checked exception that also carries one static int array, shared by every instance and caller,
 * read and replaced only through the static accessors.
 */
package com.intellij.handler;

public class BufferException extends Exception {

    private static int[] buffer;
    static {
        if(getBuffer() != null) {
            setBuffer(new int[5]);
        }
    }


    public BufferException() {
        super();
    }

    public BufferException(Throwable e) {
        super(e);
    }

    /**
     * Stores the given reference as is, replacing the shared array for all users.
     */
    public static void setBuffer(int[] buffer) {
        BufferException.buffer = buffer;
    }

    public static int[] getBuffer() {
        return buffer;
    }
}
