/*
 * Carries a read count and a size, two public values set once by the constructor.
 */
package com.torlanex.ibabyforteacher.view.read;

public class NotificationReadEvent {
    public int readCount;
    public int size;

    public NotificationReadEvent(int readCount, int size) {
        this.readCount = readCount;
        this.size = size;
    }
}
