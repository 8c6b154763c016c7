package com.drarebex.senssuncloudv3.event;

/**
 * A weighing from the scale: obj is the WeightBean, obj2 the key of the measurement.
 */
public class ScaleDataEvent {
    public Object obj;
    public Object obj2;
}
