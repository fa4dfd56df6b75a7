package app.settings;

/**
 * Marker for the battery receiver's target; ReceiverWrapper casts it to BatteryStatusListener.
 */
public interface StatusCallback {
}
