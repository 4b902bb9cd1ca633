package rfid;

/**
 * Reader abstraction. Events reach the listener passed to init.
 */
public interface RFID {

    /**
     * Init Rfid controller
     * @param listener listener to warn about events like read a tag or trigered
     */
    void init(RFIDListener listener);
    void stop();
    void destroy();
    void readSingle();
    void readLoop();
    boolean isLoop();
    boolean isAvailable();

    DialogRFIDList.RFIDItem parse(String rawRead);

    String getWeb();
    String getWebApi();
    String name();
}
