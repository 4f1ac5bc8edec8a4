package com.weldavo.itaoshu.util;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The class used to monitor current traffic flow consumption
 * <code>getInstance()</code> returns the shared instance of traffic stats.
 * Then use addTraffic(Context, long) to update traffic consumption.
 */

public final class TrafficStats {
    private static Logger logger = new Logger();
    /**
     * Created when the class loads, so every caller shares one instance.
     */
    private static TrafficStats instance = new TrafficStats();
    
    private TrafficStats() {
        
    }
    
    public static TrafficStats getInstance() {
        return instance;
    }
    
    /**
     * Write given numbers of traffic consumption to the
     * underlying file
     * @param ctx				Context related to traffic files
     * @param totalTraffic		Total traffic consumed since the first use of <em>TrafficStats</em>
     * @param mobileTraffic		Part of <em>totalTraffic</em> consumed using mobile connection
     */
    private synchronized void writeStats(Context ctx, long totalTraffic, long mobileTraffic) {
        try {
            // File layout: total, then mobile, each an 8-byte big-endian long. "rw" overwrites the
            // first 16 bytes in place.
            RandomAccessFile out = new RandomAccessFile(new File(ctx.getFilesDir(), "trafficStat"), "rw");
            out.writeLong(totalTraffic);
            out.writeLong(mobileTraffic);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("write stat failed");
        }
    }
    
    /**
     * Reads traffic consumptions from the underlying file
     * @param ctx   Context related to traffic files
     */
    private synchronized long[] readStats(Context ctx) {
        long[] result = new long[2]; // {totalTraffic, mobileTraffic}
        // Any read failure, such as a file shorter than 16 bytes, is swallowed and leaves the
        // values read so far, zero otherwise; the next write then persists them.
        try {
            File trafficFile = new File(ctx.getFilesDir(), "trafficStat");
            // A missing file counts as zero traffic.
            if (!trafficFile.exists()) {
                result[1] = result[0] = 0;
            } else {
                RandomAccessFile in = new RandomAccessFile(trafficFile, "r");
                try {
                    result[0] = in.readLong();
                    result[1] = in.readLong();
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
        }
        
        return result;
    }
    
    /**
     * This method should be invoked each time new traffic is
     * generated.
     * 
     * @param ctx				Context related to traffic files
     * @param trafficIncrement	Amount of newly consumed traffic
     */
    public synchronized void addTraffic(Context ctx, long trafficIncrement) {
        // Read-modify-write under this instance's lock, so concurrent calls in one process cannot
        // lose an increment.
        long[] trafficNumbers = readStats(ctx);
        trafficNumbers[0] += trafficIncrement;
        // Traffic counts as mobile only when the active network is mobile at the time of the call;
        // unknown networks add to the total alone.
        if (Tools.getNetworkType(ctx) == 0) // mobile network
            trafficNumbers[1] += trafficIncrement;
        
        writeStats(ctx, trafficNumbers[0], trafficNumbers[1]);
    }
}
