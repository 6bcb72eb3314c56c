package cn.com.vellavia.digitalaim.eventbus.events;

/**
 * Posted on the main thread each time MessageCenter has heard from the camera or lost it.
 */
public class DeviceStatusEvent {
}
