package cn.com.vellavia.digitalaim.eventbus.events;

/**
 * Posted each time the browser is selected, once its tab pages exist.
 */
public class BrowserSelectedEvent {
}
