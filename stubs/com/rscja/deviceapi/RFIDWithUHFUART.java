// Stand-in for the Chainway RFID SDK (com.rscja.deviceapi, a device SDK that is not rebuilt): a
// plain UHF reader with no antenna. It reads no tag of its own: it reports only the tags that a
// test or a try hands it through the static queueTag(tag), one read each, in that order.
package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RFIDWithUHFUART {

    private static RFIDWithUHFUART instance;
    private static final LinkedBlockingQueue<UHFTAGInfo> tagsInRange = new LinkedBlockingQueue<>();

    private volatile boolean powerOn;
    private volatile boolean inventory;

    private RFIDWithUHFUART() {
    }

    public static synchronized RFIDWithUHFUART getInstance() {
        if (instance == null) instance = new RFIDWithUHFUART();
        return instance;
    }

    /** Puts a tag in front of the reader: the next read reports it. */
    public static void queueTag(UHFTAGInfo tag) {
        tagsInRange.add(tag);
    }

    /**
     * Always returns true and only sets a flag, whereas the SDK's init powers up the reader module
     * and returns false when that fails.
     */
    public boolean init() {
        powerOn = true;
        return true;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public void free() {
        inventory = false;
        powerOn = false;
    }

    /** One read: the next tag handed in, or null when there is none. */
    public UHFTAGInfo inventorySingleTag() {
        return powerOn ? tagsInRange.poll() : null;
    }

    public boolean startInventoryTag() {
        inventory = powerOn;
        return inventory;
    }

    public boolean stopInventory() {
        inventory = false;
        return true;
    }

    /** During an inventory, the next tag handed in, waiting up to 100 ms; else null. */
    public UHFTAGInfo readTagFromBuffer() {
        if (!inventory) return null;
        try {
            return tagsInRange.poll(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
