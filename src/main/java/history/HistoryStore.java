package history;

/**
 * Holder for the barcode scan history screen, which the app does not have; the gallery screen only
 * keeps one as a field.
 */
public class HistoryStore {
}
