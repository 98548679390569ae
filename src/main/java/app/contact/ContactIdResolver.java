package app.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.LruCache;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;
import com.orange.phone.contact.ContactId;

import app.settings.BasePrefs;
import app.settings.DiallerPrefs;
import country.CountryCodeProvider;

import java.util.Map;
import java.util.TreeMap;

/**
 * ContactId resolver implementation
 */
public final class ContactIdResolver {
    /**
     * Filled once in the static block below and never written afterwards; every reverse lookup
     * walks it in ascending MCC order.
     */
    public static final MccTable mccTable;
    static {
        /* The MCC table: MCC -> { ISO country code, calling code, optional trunk prefix } */
        final MccTable table = new MccTable();
        // Each value is {ISO country, calling code} or {ISO country, calling code, trunk prefix},
        // so only indexes 0 and 1 are always present. Several MCCs can share one country (234 and
        // 235 are both GB), and a calling code can carry a hyphen, as in "1-787".
        table.put(202, new String[] {"GR", "30"});                  // Greece
        table.put(204, new String[] {"NL", "31", "0"});             // Netherlands
        table.put(206, new String[] {"BE", "32", "0"});             // Belgium
        table.put(208, new String[] {"FR", "33", "0"});             // France
        table.put(212, new String[] {"MC", "377"});                 // Monaco
        table.put(213, new String[] {"AD", "376"});                 // Andorra
        table.put(214, new String[] {"ES", "34"});                  // Spain
        table.put(216, new String[] {"HU", "36", "06"});            // Hungary
        table.put(218, new String[] {"BA", "387", "0"});            // Bosnia and Herzegovina
        table.put(219, new String[] {"HR", "385", "0"});            // Croatia
        table.put(220, new String[] {"RS", "381", "0"});            // Serbia
        table.put(221, new String[] {"XK", "383", "0"});            // Kosovo
        table.put(222, new String[] {"IT", "39"});                  // Italy
        table.put(225, new String[] {"VA", "379"});                 // Vatican City
        table.put(226, new String[] {"RO", "40", "0"});             // Romania
        table.put(228, new String[] {"CH", "41", "0"});             // Switzerland
        table.put(230, new String[] {"CZ", "420", "0"});            // Czech Republic
        table.put(231, new String[] {"SK", "421", "0"});            // Slovakia
        table.put(232, new String[] {"AT", "43", "0"});             // Austria
        table.put(234, new String[] {"GB", "44", "0"});             // United Kingdom
        table.put(235, new String[] {"GB", "44", "0"});             // United Kingdom
        table.put(238, new String[] {"DK", "45"});                  // Denmark
        table.put(240, new String[] {"SE", "46", "0"});             // Sweden
        table.put(242, new String[] {"NO", "47"});                  // Norway
        table.put(244, new String[] {"FI", "358", "0"});            // Finland
        table.put(246, new String[] {"LT", "370", "8"});            // Lithuania
        table.put(247, new String[] {"LV", "371"});                 // Latvia
        table.put(248, new String[] {"EE", "372"});                 // Estonia
        table.put(250, new String[] {"RU", "7", "8"});              // Russia
        table.put(255, new String[] {"UA", "380", "0"});            // Ukraine
        table.put(257, new String[] {"BY", "375", "8"});            // Belarus
        table.put(259, new String[] {"MD", "373", "0"});            // Moldova
        table.put(260, new String[] {"PL", "48"});                  // Poland
        table.put(262, new String[] {"DE", "49", "0"});             // Germany
        table.put(266, new String[] {"GI", "350"});                 // Gibraltar
        table.put(268, new String[] {"PT", "351"});                 // Portugal
        table.put(270, new String[] {"LU", "352"});                 // Luxembourg
        table.put(272, new String[] {"IE", "353", "0"});            // Ireland
        table.put(274, new String[] {"IS", "354"});                 // Iceland
        table.put(276, new String[] {"AL", "355", "0"});            // Albania
        table.put(278, new String[] {"MT", "356"});                 // Malta
        table.put(280, new String[] {"CY", "357"});                 // Cyprus
        table.put(282, new String[] {"GE", "995", "8"});            // Georgia
        table.put(283, new String[] {"AM", "374", "0"});            // Armenia
        table.put(284, new String[] {"BG", "359", "0"});            // Bulgaria
        table.put(286, new String[] {"TR", "90", "0"});             // Turkey
        table.put(288, new String[] {"FO", "298"});                 // Faroe Islands
        table.put(289, new String[] {"GE", "7", "8"});              // Georgia
        table.put(290, new String[] {"GL", "299"});                 // Greenland
        table.put(292, new String[] {"SM", "378"});                 // San Marino
        table.put(293, new String[] {"SI", "386"});                 // Slovenia
        table.put(294, new String[] {"MK", "389", "0"});            // Macedonia
        table.put(295, new String[] {"LI", "423"});                 // Liechtenstein
        table.put(297, new String[] {"ME", "382", "0"});            // Montenegro
        table.put(302, new String[] {"CA", "1", "1"});              // Canada
        table.put(308, new String[] {"PM", "508"});                 // Saint Pierre and Miquelon
        table.put(310, new String[] {"US", "1", "1"});              // United States
        table.put(311, new String[] {"US", "1", "1"});              // United States
        table.put(312, new String[] {"US", "1", "1"});              // United States
        table.put(313, new String[] {"US", "1", "1"});              // United States
        table.put(314, new String[] {"US", "1", "1"});              // United States
        table.put(315, new String[] {"US", "1", "1"});              // United States
        table.put(316, new String[] {"US", "1", "1"});              // United States
        table.put(330, new String[] {"PR", "1-787", "1"});          // Puerto Rico
        table.put(332, new String[] {"VI", "1-340", "1"});          // U.S. Virgin Islands
        table.put(334, new String[] {"MX", "52", "01"});            // Mexico
        table.put(338, new String[] {"JM", "1-876", "1"});          // Jamaica
        table.put(340, new String[] {"GP", "590", "0"});            // Guadeloupe
        table.put(342, new String[] {"BB", "1-246", "1"});          // Barbados
        table.put(344, new String[] {"AG", "1-268", "1"});          // Antigua and Barbuda
        table.put(346, new String[] {"KY", "1-345", "1"});          // Cayman Islands
        table.put(348, new String[] {"VG", "1-284", "1"});          // British Virgin Islands
        table.put(350, new String[] {"BM", "1-441", "1"});          // Bermuda
        table.put(352, new String[] {"GD", "1-473", "1"});          // Grenada
        table.put(354, new String[] {"MS", "1-664", "1"});          // Montserrat
        table.put(356, new String[] {"KN", "1-869", "1"});          // St. Kitts and Nevis
        table.put(358, new String[] {"LC", "1-758", "1"});          // Saint Lucia
        table.put(360, new String[] {"VC", "1-784", "1"});          // Saint Vincent & Grenadines
        table.put(362, new String[] {"BQ", "599", "1"});            // Bonaire
        table.put(363, new String[] {"AW", "297"});                 // Aruba
        table.put(364, new String[] {"BS", "1-242", "1"});          // Bahamas
        table.put(365, new String[] {"AI", "1-264", "1"});          // Anguilla
        table.put(366, new String[] {"DM", "1-767", "1"});          // Dominica
        table.put(368, new String[] {"CU", "53", "0"});             // Cuba
        table.put(370, new String[] {"DO", "1-809", "1"});          // Dominican Republic
        table.put(372, new String[] {"HT", "509"});                 // Haiti
        table.put(374, new String[] {"TT", "1-868", "1"});          // Trinidad & Tobago
        table.put(376, new String[] {"TC", "1-649", "1"});          // Turks & Caicos Islands
        table.put(400, new String[] {"AZ", "994", "0"});            // Azerbaijan
        table.put(401, new String[] {"KZ", "7-7", "8"});            // Kazakhstan
        table.put(402, new String[] {"BT", "975"});                 // Bhutan
        table.put(404, new String[] {"IN", "91", "0"});             // India
        table.put(405, new String[] {"IN", "91", "0"});             // India
        table.put(410, new String[] {"PK", "92", "0"});             // Pakistan
        table.put(412, new String[] {"AF", "93", "0"});             // Afghanistan
        table.put(413, new String[] {"LK", "94", "0"});             // Sri Lanka
        table.put(414, new String[] {"MM", "95"});                  // Myanmar
        table.put(415, new String[] {"LB", "961", "0"});            // Lebanon
        table.put(416, new String[] {"JO", "962", "0"});            // Jordan
        table.put(417, new String[] {"SY", "963", "0"});            // Syria
        table.put(418, new String[] {"IQ", "964"});                 // Iraq
        table.put(419, new String[] {"KW", "965"});                 // Kuwait
        table.put(420, new String[] {"SA", "966", "0"});            // Saudi Arabia
        table.put(421, new String[] {"YE", "967", "0"});            // Yemen
        table.put(422, new String[] {"OM", "968"});                 // Oman
        table.put(423, new String[] {"PS", "970"});                 // Palestinian Territory
        table.put(424, new String[] {"AE", "971", "0"});            // United Arab Emirates
        table.put(425, new String[] {"IL", "972", "0"});            // Israel
        table.put(426, new String[] {"BH", "973"});                 // Bahrain
        table.put(427, new String[] {"QA", "974"});                 // Qatar
        table.put(428, new String[] {"MN", "976", "0"});            // Mongolia
        table.put(429, new String[] {"NP", "977", "0"});            // Nepal
        table.put(430, new String[] {"AE", "971", "0"});            // United Arab Emirates
        table.put(431, new String[] {"AE", "971", "0"});            // United Arab Emirates
        table.put(432, new String[] {"IR", "98", "0"});             // Iran
        table.put(434, new String[] {"UZ", "998", "8"});            // Uzbekistan
        table.put(436, new String[] {"TJ", "992", "8"});            // Tajikistan
        table.put(437, new String[] {"KG", "996", "0"});            // Kyrgyzstan
        table.put(438, new String[] {"TM", "993", "8"});            // Turkmenistan
        table.put(440, new String[] {"JP", "81", "0"});             // Japan
        table.put(441, new String[] {"JP", "81", "0"});             // Japan
        table.put(450, new String[] {"KR", "82", "0"});             // South Korea
        table.put(452, new String[] {"VN", "84", "0"});             // Vietnam
        table.put(454, new String[] {"HK", "852"});                 // Hong Kong
        table.put(455, new String[] {"MO", "853"});                 // Macau
        table.put(456, new String[] {"KH", "855", "0"});            // Cambodia
        table.put(457, new String[] {"LA", "856"});                 // Laos
        table.put(460, new String[] {"CN", "86", "0"});             // China
        table.put(461, new String[] {"CN", "86", "0"});             // China
        table.put(466, new String[] {"TW", "886", "0"});            // Taiwan
        table.put(467, new String[] {"KP", "850"});                 // North Korea
        table.put(470, new String[] {"BD", "880", "0"});            // Bangladesh
        table.put(472, new String[] {"MV", "960"});                 // Maldives
        table.put(502, new String[] {"MY", "60", "0"});             // Malaysia
        table.put(505, new String[] {"AU", "61", "0"});             // Australia
        table.put(510, new String[] {"ID", "62", "0"});             // Indonesia
        table.put(514, new String[] {"TL", "670"});                 // Timor-Leste
        table.put(515, new String[] {"PH", "63", "0"});             // Philippines
        table.put(520, new String[] {"TH", "66", "0"});             // Thailand
        table.put(525, new String[] {"SG", "65"});                  // Singapore
        table.put(528, new String[] {"BN", "673"});                 // Brunei
        table.put(530, new String[] {"NZ", "64", "0"});             // New Zealand
        table.put(534, new String[] {"MP", "1-670", "1"});          // Northern Mariana Islands
        table.put(535, new String[] {"GU", "1-671", "1"});          // Guam
        table.put(536, new String[] {"NR", "674"});                 // Nauru
        table.put(537, new String[] {"PG", "675"});                 // Papua New Guinea
        table.put(539, new String[] {"TO", "676"});                 // Tonga
        table.put(540, new String[] {"SB", "677"});                 // Solomon Islands
        table.put(541, new String[] {"VU", "678"});                 // Vanuatu
        table.put(542, new String[] {"FJ", "679"});                 // Fiji
        table.put(543, new String[] {"WF", "681"});                 // Wallis and Futuna
        table.put(544, new String[] {"AS", "1-684", "1"});          // American Samoa
        table.put(545, new String[] {"KI", "686"});                 // Kiribati
        table.put(546, new String[] {"NC", "687"});                 // New Caledonia
        table.put(547, new String[] {"PF", "689"});                 // French Polynesia
        table.put(548, new String[] {"CK", "682"});                 // Cook Islands
        table.put(549, new String[] {"WS", "685"});                 // Samoa
        table.put(550, new String[] {"FM", "691", "1"});            // Micronesia
        table.put(551, new String[] {"MH", "692", "1"});            // Marshall Islands
        table.put(552, new String[] {"PW", "680"});                 // Palau
        table.put(553, new String[] {"TV", "688"});                 // Tuvalu
        table.put(555, new String[] {"NU", "683"});                 // Niue
        table.put(602, new String[] {"EG", "20", "0"});             // Egypt
        table.put(603, new String[] {"DZ", "213", "0"});            // Algeria
        table.put(604, new String[] {"MA", "212", "0"});            // Morocco
        table.put(605, new String[] {"TN", "216"});                 // Tunisia
        table.put(606, new String[] {"LY", "218", "0"});            // Libya
        table.put(607, new String[] {"GM", "220"});                 // Gambia
        table.put(608, new String[] {"SN", "221"});                 // Senegal
        table.put(609, new String[] {"MR", "222"});                 // Mauritania
        table.put(610, new String[] {"ML", "223"});                 // Mali
        table.put(611, new String[] {"GN", "224"});                 // Guinea
        table.put(612, new String[] {"CI", "225"});                 // Ivory Coast
        table.put(613, new String[] {"BF", "226"});                 // Burkina Faso
        table.put(614, new String[] {"NE", "227"});                 // Niger
        table.put(615, new String[] {"TG", "228"});                 // Togo
        table.put(616, new String[] {"BJ", "229"});                 // Benin
        table.put(617, new String[] {"MU", "230"});                 // Mauritius
        table.put(618, new String[] {"LR", "231"});                 // Liberia
        table.put(619, new String[] {"SL", "232", "0"});            // Sierra Leone
        table.put(620, new String[] {"GH", "233", "0"});            // Ghana
        table.put(621, new String[] {"NG", "234", "0"});            // Nigeria
        table.put(622, new String[] {"TD", "235"});                 // Chad
        table.put(623, new String[] {"CF", "236"});                 // Central African Republic
        table.put(624, new String[] {"CM", "237"});                 // Cameroon
        table.put(625, new String[] {"CV", "238"});                 // Cape Verde
        table.put(626, new String[] {"ST", "239"});                 // Sao Tome and Principe
        table.put(627, new String[] {"GQ", "240"});                 // Equatorial Guinea
        table.put(628, new String[] {"GA", "241"});                 // Gabon
        table.put(629, new String[] {"CG", "242"});                 // Congo
        table.put(630, new String[] {"CD", "243"});                 // DR Congo
        table.put(631, new String[] {"AO", "244", "0"});            // Angola
        table.put(632, new String[] {"GW", "245"});                 // Guinea-Bissau
        table.put(633, new String[] {"SC", "248"});                 // Seychelles
        table.put(634, new String[] {"SD", "249", "0"});            // Sudan
        table.put(635, new String[] {"RW", "250"});                 // Rwanda
        table.put(636, new String[] {"ET", "251", "0"});            // Ethiopia
        table.put(637, new String[] {"SO", "252"});                 // Somalia
        table.put(638, new String[] {"DJ", "253"});                 // Djibouti
        table.put(639, new String[] {"KE", "254", "0"});            // Kenya
        table.put(640, new String[] {"TZ", "255", "0"});            // Tanzania
        table.put(641, new String[] {"UG", "256", "0"});            // Uganda
        table.put(642, new String[] {"BI", "257"});                 // Burundi
        table.put(643, new String[] {"MZ", "258"});                 // Mozambique
        table.put(645, new String[] {"ZM", "260", "0"});            // Zambia
        table.put(646, new String[] {"MG", "261"});                 // Madagascar
        table.put(647, new String[] {"RE", "262", "0"});            // Reunion
        table.put(648, new String[] {"ZW", "263", "0"});            // Zimbabwe
        table.put(649, new String[] {"NA", "264", "0"});            // Namibia
        table.put(650, new String[] {"MW", "265"});                 // Malawi
        table.put(651, new String[] {"LS", "266"});                 // Lesotho
        table.put(652, new String[] {"BW", "267"});                 // Botswana
        table.put(653, new String[] {"SZ", "268"});                 // Swaziland
        table.put(654, new String[] {"KM", "269"});                 // Comoros
        table.put(655, new String[] {"ZA", "27", "0"});             // South Africa
        table.put(657, new String[] {"ER", "291", "0"});            // Eritrea
        table.put(659, new String[] {"SS", "211"});                 // South Sudan
        table.put(702, new String[] {"BZ", "501"});                 // Belize
        table.put(704, new String[] {"GT", "502"});                 // Guatemala
        table.put(706, new String[] {"SV", "503"});                 // El Salvador
        table.put(708, new String[] {"HN", "504"});                 // Honduras
        table.put(710, new String[] {"NI", "505"});                 // Nicaragua
        table.put(712, new String[] {"CR", "506"});                 // Costa Rica
        table.put(714, new String[] {"PA", "507"});                 // Panama
        table.put(716, new String[] {"PE", "51", "0"});             // Peru
        table.put(722, new String[] {"AR", "54", "0"});             // Argentina
        table.put(724, new String[] {"BR", "55", "0"});             // Brazil
        table.put(730, new String[] {"CL", "56", "0"});             // Chile
        table.put(732, new String[] {"CO", "57", "09"});            // Colombia
        table.put(734, new String[] {"VE", "58", "0"});             // Venezuela
        table.put(736, new String[] {"BO", "591", "0"});            // Bolivia
        table.put(738, new String[] {"GY", "592"});                 // Guyana
        table.put(740, new String[] {"EC", "593"});                 // Ecuador
        table.put(742, new String[] {"GF", "594", "0"});            // French Guiana
        table.put(744, new String[] {"PY", "595", "0"});            // Paraguay
        table.put(746, new String[] {"SR", "597", "0"});            // Suriname
        table.put(748, new String[] {"UY", "598", "0"});            // Uruguay
        table.put(750, new String[] {"FK", "500"});                 // Falkland Islands
        mccTable = table;
    }

    /**
     * A TreeMap, so iteration order is ascending MCC. That order decides which entry wins when
     * getMccForCountry or getMccForCallingCode meets duplicates.
     */
    public static final class MccTable extends TreeMap<Integer, String[]> {}

    /**
     * The cache for 'ContactId' instances. Entries are phone strings as keys and corresponding 'ContactId's as values. Note the phone string is
     * prefixed by the country code in order to limit errors (the same phone string could mean different things in different countries).
     */
    public static final LruCache<String, ContactId>      contactCache = new LruCache<>(4048);
    /**
     * Always the application context (see getInstance), so the static singleton holds no Activity
     * alive.
     */
    public final Context context;

    /**
     * The libphonenumber library utilities
     */
    public final PhoneNumberUtil                        phoneUtil;
    public final ShortNumberInfo                        shortNumberInfo;

    /**
     * ISO region passed to libphonenumber and used as the cache key prefix. It stays null until
     * lookupNumber resolves it, and stays null if the resolved MCC has no table entry.
     */
    public String countryCode;

    /**
     * The field holds only the application context, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ContactIdResolver            instance;

    /**
     * Double-checked locking. The volatile field makes a published instance fully visible, and the
     * first caller's context decides the instance for the whole process.
     */
    public static ContactIdResolver getInstance(final Context context) {
        // Fast path with no lock once the instance exists.
        if (instance != null) return instance;

        // Re-checked under the lock so two racing first callers build only one resolver.
        synchronized (ContactIdResolver.class) {
            if (instance == null) {
                instance = new ContactIdResolver(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Reverse lookup from ISO country to MCC. It returns 0 when the country is absent or null. For
     * duplicated countries the lowest MCC wins, so "GB" gives 234 and "GE" gives 282, not 289.
     */
    public static int getMccForCountry(final String mccCountryCode) {
        int result = 0;
        for (Map.Entry<Integer, String[]> entry : mccTable.entrySet()) {
            final String[] codes = entry.getValue();
            // equals is called on the table value, so a null argument simply matches nothing.
            if (codes[0].equals(mccCountryCode)) {
                result = entry.getKey();
                break;
            }
        }
        return result;
    }

    /**
     * Reverse lookup from numeric calling code to MCC, with the lowest MCC winning. For example, 1
     * gives 302 (CA) rather than 310 (US), and 44 gives 234. Hyphenated codes such as "1-787" or
     * "7-7" can never equal an int's string form, so those entries are unreachable here.
     */
    public static int getMccForCallingCode(final int callingCode) {
        int result = 208;                                                   // By default return the MCC related to France
        final String callingCodeString = String.valueOf(callingCode);
        for (Map.Entry<Integer, String[]> entry : mccTable.entrySet()) {
            final String[] codes = entry.getValue();
            if (codes[1].equals(callingCodeString)) {
                result = entry.getKey();
                break;
            }
        }
        return result;
    }

    /**
     * Constructor
     */
    public ContactIdResolver(final Context context) {
        this.context = context;
        // Both libphonenumber objects are process-wide singletons, so holding them per resolver
        // costs nothing extra.
        phoneUtil = PhoneNumberUtil.getInstance();
        shortNumberInfo = ShortNumberInfo.getInstance();
    }

    /**
     * Given a "contact id", get the 'ContactId' instance with all necessary data to display the proper phone number and to make a call to
     * this contact.
     *
     * @param contactId The contact id. This is typically a phone number. Can be either a "real" phone number or a number without formatting.
     * @param isQuery   If true, a possible number is enough; otherwise the number has to be valid
     * @return The ContactId instance which wraps information about a phone number, or null if it cannot be resolved
     */
    public ContactId lookupNumber(final String contactId, final boolean isQuery) {
        // A local copy is taken because this.countryCode may be filled in below. The local copy is
        // refreshed after resolution.
        String countryCode = this.countryCode;
        final LruCache<String, ContactId> myCache = contactCache;

        // resolve the country code once
        if (countryCode == null) {
            // Country resolution runs at most once per resolver while it succeeds. If no table
            // entry matches, it is retried on the next call.
            final TreeMap<Integer, String[]> table = ContactIdResolver.mccTable;
            resolved:
            {
                final BasePrefs diallerPrefs = DiallerPrefs.instance;
                // A fake MCC-MNC from preferences takes precedence over the device's network when
                // that option is enabled.
                if (null != diallerPrefs && diallerPrefs.getBoolean("FakeSimIdEnabled", false)) {
                    final String mccMnc = diallerPrefs.getString("FakeNetworkMccMncValue", "");
                    // Only a 5-character MCC-MNC is accepted. A 6-digit value with a 3-digit MNC
                    // falls through to the real network. For example, "20801" gives MCC 208, which
                    // maps to "FR".
                    if (mccMnc.length() == 5) {
                        final String mccPart = mccMnc.substring(0, 3);
                        try {
                            int key = Integer.parseInt(mccPart);
                            // An MCC missing from the table yields null here. Reading codes[0]
                            // then throws NullPointerException, which the catch below turns into
                            // the real-network fallback, as it does for non-numeric input.
                            final String[] codes = table.get(key);

                            this.countryCode = codes[0];
                            String prefix = codes[1];
                            // clear the cache
                            myCache.evictAll();
                            // The cache is emptied before leaving so entries built for a previous
                            // country are not served. Leaving the labelled block skips the
                            // real-network path.
                            break resolved;
                        } catch (RuntimeException ignored) {
                            // malformed value, fall back to the real network
                        }
                    }
                }
                // use the real network
                int mcc = context.getResources().getConfiguration().mcc;
                // An MCC of 0 means the configuration carries none, for example with no SIM. The
                // country provider is tried next, then France (208) as a last resort.
                if (mcc == 0) {
                    String countryCodeProvider = CountryCodeProvider.getCountryCode();
                    mcc = ContactIdResolver.getMccForCountry(countryCodeProvider);
                    if (mcc == 0) {
                        mcc = 208;
                    }
                }

                // When the MCC has no table entry, countryCode remains null, and parsing below
                // then only succeeds for numbers starting with '+'.
                final String[] codes = table.get(mcc);
                if (null != codes) {
                    this.countryCode = codes[0];
                    String prefix = codes[1];
                }
            }
        }
        // Re-read so the cache key and parser use the freshly resolved value.
        countryCode = this.countryCode;

        // Country resolution above still happens for a null id; only the number lookup is skipped.
        if (null == contactId) {
            return null;
        }

        // check cache
        ContactId ci = myCache.get(countryCode + '/' + contactId);
        // The key is "<country>/<id>", for example "FR/0612345678", so the same digits dialled
        // under another country map to a different entry.
        if (null != ci) {
            return ci;
        }

        // A NumberParseException yields null and nothing is cached, so unparsable input is parsed
        // again on every call.
        try {
            // The raw input is kept on the parsed number. With a null region, libphonenumber
            // accepts only numbers in international '+' form.
            final Phonenumber.PhoneNumber phone = phoneUtil.parseAndKeepRawInput(contactId, countryCode);
            ci = toContactId(phone, isQuery);

            // Only successful resolutions are cached. A null result from toContactId is recomputed
            // next time.
            if (null != ci) {
                // update internal cache
                myCache.put(countryCode + '/' + contactId, ci);
            }
        } catch (NumberParseException ignored) {
            // ignored
        }
        return ci;
    }

    /**
     * Given a parsed phone number, fill a 'ContactId' with the proper data, depending on whether the phone number is a normal one or a
     * valid short number (emergency, premium, service).
     *
     * @param number  The phone's number parsed
     * @param isQuery If true, a possible number is enough; otherwise the number has to be valid
     * @return ContactId which wraps information about the given number, or null if the number cannot be used
     */
    public ContactId toContactId(final Phonenumber.PhoneNumber number, final boolean isQuery) {
        ContactId ci = null;

        // In query mode a length-plausible number is enough (isPossibleNumber). Otherwise the
        // number must match the region's numbering plan (isValidNumber).
        boolean isValidNumber = (isQuery && phoneUtil.isPossibleNumber(number)) || (!isQuery && phoneUtil.isValidNumber(number));
        PhoneNumberUtil.PhoneNumberType numberType;

        // A full number uses E.164 as its id. For example, French 06 12 34 56 78 gives
        // "+33612345678", with national and international display forms alongside.
        if (isValidNumber) {
            // Normal case
            String number_e164 = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
            if (null != number_e164) {
                numberType = phoneUtil.getNumberType(number);
                ci = new ContactId(number_e164, false, number.getCountryCode(),
                        phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL),
                        phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL),
                        numberType);
            }
        } else if (shortNumberInfo.isValidShortNumber(number)) {
            // Emergency, premium, and service numbers
            final String formatted_number = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            numberType = phoneUtil.getNumberType(number);
            // A short number's id is its national number as digits with no '+' and no country
            // code, so "112" gives id "112". National and international display forms are the same
            // string.
            ci = new ContactId(Long.toString(number.getNationalNumber()), true, number.getCountryCode(), formatted_number, formatted_number, numberType);
        }
        return ci;

    }

}
