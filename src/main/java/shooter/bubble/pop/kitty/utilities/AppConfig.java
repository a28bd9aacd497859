/*
 * Holds build-time feature switches as static final booleans, plus a fixed table that maps an ad
 * network name to a list of other network names. The table is filled once in a static initializer
 * and then published only through a read-only view, so the private backing map has no other
 * writers.
 */
package shooter.bubble.pop.kitty.utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConfig {

    /**
     * As compile-time constants these values are inlined into the classes that read them, so
     * changing one means recompiling those classes too.
     */
    public static final boolean QA_ENABLED = false;

    public static final boolean ENABLE_INSTALL_CONVERSION_DATA = true;

    public static final boolean ENABLE_NATIVE_ADS = false;

    public static final boolean IS_NEW_STORE = false;

    public static final boolean PROMOTIONAL_DIALOG_ACTIVE = false;

    public static final boolean OUT_OF_MOVES_VIDEO_FOCUSED_ACTIVE = false;

    /**
     * Ad Mediation Networks
     */
    public static class AdNetworks {
        private final static String ADMOB = "Admob";
        private final static String IRONSOURCE = "IronSource";
        private final static String FACEBOOK = "Facebook";
        private final static String UNITY = "Unity";
        private final static String VUNGLE = "Vungle";
        private final static String AOL = "AOL";
        private final static String INMOBI = "Inmobi";
        private final static String APPLOVIN = "Applovin";

        private final static Map<String, List<String>> sMediationNetworks = new HashMap<>();

        /**
         * Blank final, assigned exactly once at the end of the static block below.
         */
        public final static Map<String, List<String>> MEDIATION_NETWORKS ;

        static {
            // Double-brace initialization builds an anonymous ArrayList subclass and adds the
            // names in its instance initializer.
            ArrayList<String> admobList = new ArrayList<String>() {{
                add(IRONSOURCE);
                add(FACEBOOK);
                add(UNITY);
                add(VUNGLE);
                add(AOL);
                add(INMOBI);
                add(APPLOVIN);
            }};
            ArrayList<String> ironSourceList = new ArrayList<String>() {{
                add(ADMOB);
            }};
            // Only these two keys exist, so a lookup for any other network name returns null.
            sMediationNetworks.put(ADMOB, admobList);
            sMediationNetworks.put(IRONSOURCE, ironSourceList);
            // The read-only wrapper covers the map alone; the lists stored in it keep their normal
            // mutability.
            MEDIATION_NETWORKS = Collections.unmodifiableMap(sMediationNetworks);
        }
    }
}
