/*
 * Replaces the generation of NORM_GSM volume buckets with a configured technology. transform
 * returns a new list in the same order, leaving the input list unchanged. Each NORM_GSM bucket
 * becomes a new VolumeBucket that copies every other field, and all other buckets are the same
 * instances.
 */
package app.kpi2;

import network.Generation;

import java.util.ArrayList;
import java.util.Iterator;

public final class TechnologyOverrider
    implements ListTransformer
{

    public TechnologyOverrider(Generation networkgeneration)
    {
        technology = networkgeneration;
    }

    @Override
    public final ArrayList transform(ArrayList arraylist)
    {
        ArrayList arraylist1 = new ArrayList();
        // With technology UNKNOWN the input list itself is returned, not a copy.
        if(technology != Generation.UNKNOWN)
        {
            VolumeBucket volumebucket1;
            // Example: for [a with NORM_GSM, b with another generation] the result is [a copy of a
            // carrying technology, b itself].
            for(Iterator iterator = arraylist.iterator(); iterator.hasNext(); arraylist1.add(volumebucket1))
            {
                VolumeBucket volumebucket = (VolumeBucket)iterator.next();
                if(volumebucket.generation == Generation.NORM_GSM)
                {
                    int i = volumebucket.volumeId;
                    String s = volumebucket.packageName;
                    String s1 = volumebucket.appVersion;
                    String s2 = volumebucket.appName;
                    int j = volumebucket.state;
                    int k = volumebucket.roaming;
                    long l = volumebucket.beginTimeStamp;
                    long l1 = volumebucket.endTimeStamp;
                    long l2 = volumebucket.downloadedBytes;
                    long l3 = volumebucket.uploadedBytes;
                    boolean flag = volumebucket.dataActivity;
                    boolean flag1 = volumebucket.subscriberIdFlag;
                    String s3 = volumebucket.subscriberId;
                    Integer integer = volumebucket.subscriptionId;
                    Generation networkgeneration = technology;
                    // The argument order follows the constructor: the technology sits between
                    // roaming and beginTimeStamp.
                    VolumeBucket volumebucket2 = new VolumeBucket(i, s, s1, s2, j, k, networkgeneration, l, l1, l2, l3, flag, flag1, s3, integer);
                    volumebucket1 = volumebucket2;
                } else
                {
                    volumebucket1 = volumebucket;
                }
            }

            return arraylist1;
        } else
        {
            return arraylist;
        }
    }

    public final Generation technology;
}
