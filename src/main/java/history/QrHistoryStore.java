package history;

/**
 * Holder for the QR code scan history screen, which the app does not have; the gallery screen only
 * keeps one as a field.
 */
public class QrHistoryStore {
}
