package app.carrier;

import java.util.HashMap;

// Designated time zone for each country code.
public final class CountryTimezones {
    /**
     * A blank final, so it must be set exactly once in the static block. Unlike a constant it is
     * not inlined, so reading it runs the whole block.
     */
    public static final int DEFAULT;

    /** Time zone id for each upper-case country code. */
    public static final HashMap<String, String> timezones;

    static {
        DEFAULT = 0;
        // Keys are upper-case ISO 3166-1 alpha-2 codes and HashMap lookups are case-sensitive, so
        // "fr" finds nothing. Codes not listed, such as "US" or "RU", look up as null.
        timezones = new HashMap<>();
        timezones.put("AD", "Europe/Andorra"); // ANDORRA
        timezones.put("AE", "Asia/Dubai"); // UNITED ARAB EMIRATES
        timezones.put("AF", "Asia/Kabul"); // AFGHANISTAN
        timezones.put("AG", "America/Antigua"); // ANTIGUA AND BARBUDA
        timezones.put("AI", "America/Anguilla"); // ANGUILLA
        timezones.put("AL", "Europe/Tirane"); // ALBANIA
        timezones.put("AM", "Asia/Yerevan"); // ARMENIA
        timezones.put("AO", "Africa/Luanda"); // ANGOLA
        // America/Buenos_Aires is a tz link to America/Argentina/Buenos_Aires.
        timezones.put("AR", "America/Buenos_Aires"); // ARGENTINA
        timezones.put("AS", "Pacific/Pago_Pago"); // AMERICAN SAMOA
        timezones.put("AT", "Europe/Vienna"); // AUSTRIA
        timezones.put("AW", "America/Aruba"); // ARUBA
        timezones.put("AX", "Europe/Mariehamn"); // ÅLAND ISLANDS
        timezones.put("AZ", "Asia/Baku"); // AZERBAIJAN
        timezones.put("BA", "Europe/Sarajevo"); // BOSNIA AND HERZEGOVINA
        timezones.put("BB", "America/Barbados"); // BARBADOS
        timezones.put("BD", "Asia/Dhaka"); // BANGLADESH
        timezones.put("BE", "Europe/Brussels"); // BELGIUM
        timezones.put("BF", "Africa/Ouagadougou"); // BURKINA FASO
        timezones.put("BG", "Europe/Sofia"); // BULGARIA
        timezones.put("BH", "Asia/Bahrain"); // BAHRAIN
        timezones.put("BI", "Africa/Bujumbura"); // BURUNDI
        timezones.put("BJ", "Africa/Porto-Novo"); // BENIN
        timezones.put("BL", "America/St_Barthelemy"); // SAINT  BARTHÉLEMY
        timezones.put("BM", "Atlantic/Bermuda"); // BERMUDA
        timezones.put("BN", "Asia/Brunei"); // BRUNEI DARUSSALAM
        timezones.put("BO", "America/La_Paz"); // BOLIVIA, PLURINATIONAL  STATE OF
        timezones.put("BQ", "America/Kralendijk"); // BONAIRE, SINT EUSTATIUS AND  SABA
        timezones.put("BS", "America/Nassau"); // BAHAMAS
        timezones.put("BT", "Asia/Thimphu"); // BHUTAN
        timezones.put("BW", "Africa/Gaborone"); // BOTSWANA
        timezones.put("BY", "Europe/Minsk"); // BELARUS
        timezones.put("BZ", "America/Belize"); // BELIZE
        timezones.put("CC", "Indian/Cocos"); // COCOS (KEELING)  ISLANDS
        timezones.put("CF", "Africa/Bangui"); // CENTRAL AFRICAN REPUBLIC
        timezones.put("CG", "Africa/Brazzaville"); // CONGO
        timezones.put("CH", "Europe/Zurich"); // SWITZERLAND
        timezones.put("CI", "Africa/Abidjan"); // CÔTE D'IVOIRE
        timezones.put("CK", "Pacific/Rarotonga"); // COOK ISLANDS
        timezones.put("CM", "Africa/Douala"); // CAMEROON
        timezones.put("CN", "Asia/Shanghai"); // CHINA
        timezones.put("CO", "America/Bogota"); // COLOMBIA
        timezones.put("CR", "America/Costa_Rica"); // COSTA RICA
        // "Cuba" is a tz link name with no Area/ prefix, unlike every other value here. Code that
        // splits IDs on '/' must allow for it.
        timezones.put("CU", "Cuba"); // CUBA
        timezones.put("CV", "Atlantic/Cape_Verde"); // CABO VERDE
        timezones.put("CW", "America/Curacao"); // CURAÇAO
        timezones.put("CX", "Indian/Christmas"); // CHRISTMAS ISLAND
        timezones.put("CY", "Asia/Nicosia"); // CYPRUS
        timezones.put("CZ", "Europe/Prague"); // CZECHIA
        timezones.put("DE", "Europe/Berlin"); // GERMANY
        timezones.put("DJ", "Africa/Djibouti"); // DJIBOUTI
        timezones.put("DK", "Europe/Copenhagen"); // DENMARK
        timezones.put("DM", "America/Dominica"); // DOMINICA
        timezones.put("DO", "America/Santo_Domingo"); // DOMINICAN REPUBLIC
        timezones.put("DZ", "Africa/Algiers"); // ALGERIA
        timezones.put("EC", "America/Guayaquil"); // ECUADOR
        timezones.put("EE", "Europe/Tallinn"); // ESTONIA
        timezones.put("EG", "Africa/Cairo"); // EGYPT
        timezones.put("EH", "Africa/El_Aaiun"); // WESTERN SAHARA
        timezones.put("ER", "Africa/Asmara"); // ERITREA
        timezones.put("ES", "Europe/Madrid"); // SPAIN
        timezones.put("ET", "Africa/Addis_Ababa"); // ETHIOPIA
        timezones.put("FI", "Europe/Helsinki"); // FINLAND
        timezones.put("FJ", "Pacific/Fiji"); // FIJI
        timezones.put("FK", "Atlantic/Stanley"); // FALKLAND ISLANDS  (THE) [MALVINAS]
        timezones.put("FO", "Atlantic/Faroe"); // FAROE ISLANDS
        timezones.put("FR", "Europe/Paris"); // FRANCE
        timezones.put("GA", "Africa/Libreville"); // GABON
        timezones.put("GB", "Europe/London"); // UNITED KINGDOM
        timezones.put("GD", "America/Grenada"); // GRENADA
        timezones.put("GE", "Asia/Tbilisi"); // GEORGIA
        timezones.put("GF", "America/Cayenne"); // FRENCH GUIANA
        timezones.put("GG", "Europe/Guernsey"); // GUERNSEY
        timezones.put("GH", "Africa/Accra"); // GHANA
        timezones.put("GI", "Europe/Gibraltar"); // GIBRALTAR
        timezones.put("GM", "Africa/Banjul"); // GAMBIA
        timezones.put("GN", "Africa/Conakry"); // GUINEA
        timezones.put("GP", "America/Guadeloupe"); // GUADELOUPE
        timezones.put("GQ", "Africa/Malabo"); // EQUATORIAL GUINEA
        timezones.put("GR", "Europe/Athens"); // GREECE
        timezones.put("GT", "America/Guatemala"); // GUATEMALA
        timezones.put("GU", "Pacific/Guam"); // GUAM
        timezones.put("GW", "Africa/Bissau"); // GUINEA-BISSAU
        timezones.put("GY", "America/Guyana"); // GUYANA
        timezones.put("HK", "Asia/Hong_Kong"); // HONG KONG
        timezones.put("HN", "America/Tegucigalpa"); // HONDURAS
        timezones.put("HR", "Europe/Zagreb"); // CROATIA
        timezones.put("HT", "America/Port-au-Prince"); // HAITI
        timezones.put("HU", "Europe/Budapest"); // HUNGARY
        timezones.put("IE", "Europe/Dublin"); // IRELAND
        timezones.put("IL", "Asia/Jerusalem"); // ISRAEL
        timezones.put("IM", "Europe/Isle_of_Man"); // ISLE OF MAN
        // Asia/Calcutta is the older tz alias of Asia/Kolkata. Both resolve to the same rules.
        timezones.put("IN", "Asia/Calcutta"); // INDIA
        timezones.put("IO", "Indian/Chagos"); // BRITISH  INDIAN OCEAN TERRITORY  (THE)
        timezones.put("IQ", "Asia/Baghdad"); // IRAQ
        timezones.put("IR", "Asia/Tehran"); // IRAN, ISLAMIC REPUBLIC OF
        timezones.put("IS", "Atlantic/Reykjavik"); // ICELAND
        timezones.put("IT", "Europe/Rome"); // ITALY
        timezones.put("JE", "Europe/Jersey"); // JERSEY
        timezones.put("JM", "America/Jamaica"); // JAMAICA
        timezones.put("JO", "Asia/Amman"); // JORDAN
        timezones.put("JP", "Asia/Tokyo"); // JAPAN
        timezones.put("KE", "Africa/Nairobi"); // KENYA
        timezones.put("KG", "Asia/Bishkek"); // KYRGYZSTAN
        timezones.put("KH", "Asia/Phnom_Penh"); // CAMBODIA
        // Kiribati spans several zones. This entry uses Pacific/Enderbury, the older alias of
        // Pacific/Kanton, not the capital's zone.
        timezones.put("KI", "Pacific/Enderbury"); // KIRIBATI
        timezones.put("KM", "Indian/Comoro"); // COMOROS
        timezones.put("KP", "Asia/Pyongyang"); // KOREA, DEMOCRATIC PEOPLE'SREPUBLIC  OF
        timezones.put("KR", "Asia/Seoul"); // KOREA, REPUBLIC OF
        timezones.put("KW", "Asia/Kuwait"); // KUWAIT
        timezones.put("KY", "America/Cayman"); // CAYMAN ISLANDS
        timezones.put("LA", "Asia/Vientiane"); // LAO PEOPLE'S DEMOCRATIC  REPUBLIC
        timezones.put("LB", "Asia/Beirut"); // LEBANON
        timezones.put("LC", "America/St_Lucia"); // SAINT LUCIA
        timezones.put("LI", "Europe/Vaduz"); // LIECHTENSTEIN
        timezones.put("LK", "Asia/Colombo"); // SRI LANKA
        timezones.put("LR", "Africa/Monrovia"); // LIBERIA
        timezones.put("LS", "Africa/Maseru"); // LESOTHO
        timezones.put("LT", "Europe/Vilnius"); // LITHUANIA
        timezones.put("LU", "Europe/Luxembourg"); // LUXEMBOURG
        timezones.put("LV", "Europe/Riga"); // LATVIA
        timezones.put("LY", "Africa/Tripoli"); // LIBYA
        timezones.put("MA", "Africa/Casablanca"); // MOROCCO
        timezones.put("MC", "Europe/Monaco"); // MONACO
        timezones.put("MD", "Europe/Chisinau"); // MOLDOVA, REPUBLIC OF
        timezones.put("ME", "Europe/Podgorica"); // MONTENEGRO
        timezones.put("MF", "America/Marigot"); // SAINT  MARTIN (FRENCH PART)
        timezones.put("MG", "Indian/Antananarivo"); // MADAGASCAR
        timezones.put("MH", "Pacific/Kwajalein"); // MARSHALL ISLANDS
        timezones.put("MK", "Europe/Skopje"); // NORTH MACEDONIA
        timezones.put("ML", "Africa/Bamako"); // MALI
        // Asia/Rangoon is the older tz alias of Asia/Yangon.
        timezones.put("MM", "Asia/Rangoon"); // MYANMAR
        // Mongolia has more than one zone. This entry uses the eastern one, not Asia/Ulaanbaatar.
        timezones.put("MN", "Asia/Choibalsan"); // MONGOLIA
        // Asia/Macao is a tz alias of Asia/Macau.
        timezones.put("MO", "Asia/Macao"); // MACAO
        timezones.put("MP", "Pacific/Saipan"); // NORTHERN MARIANA  ISLANDS (THE)
        timezones.put("MQ", "America/Martinique"); // MARTINIQUE
        timezones.put("MR", "Africa/Nouakchott"); // MAURITANIA
        timezones.put("MS", "America/Montserrat"); // MONTSERRAT
        timezones.put("MT", "Europe/Malta"); // MALTA
        timezones.put("MU", "Indian/Mauritius"); // MAURITIUS
        timezones.put("MW", "Africa/Blantyre"); // MALAWI
        timezones.put("MY", "Asia/Kuala_Lumpur"); // MALAYSIA
        timezones.put("MZ", "Africa/Maputo"); // MOZAMBIQUE
        timezones.put("NA", "Africa/Windhoek"); // NAMIBIA
        timezones.put("NC", "Pacific/Noumea"); // NEW CALEDONIA
        timezones.put("NE", "Africa/Niamey"); // NIGER
        timezones.put("NF", "Pacific/Norfolk"); // NORFOLK ISLAND
        timezones.put("NG", "Africa/Lagos"); // NIGERIA
        timezones.put("NI", "America/Managua"); // NICARAGUA
        timezones.put("NL", "Europe/Amsterdam"); // NETHERLANDS
        timezones.put("NO", "Europe/Oslo"); // NORWAY
        timezones.put("NP", "Asia/Kathmandu"); // NEPAL
        timezones.put("NR", "Pacific/Nauru"); // NAURU
        timezones.put("NU", "Pacific/Niue"); // NIUE
        timezones.put("NZ", "Pacific/Auckland"); // NEW ZEALAND
        timezones.put("OM", "Asia/Muscat"); // OMAN
        timezones.put("PA", "America/Panama"); // PANAMA
        timezones.put("PE", "America/Lima"); // PERU
        // French Polynesia has several zones. Pacific/Marquesas is offset by a half hour, unlike
        // Tahiti.
        timezones.put("PF", "Pacific/Marquesas"); // FRENCH POLYNESIA
        // Papua New Guinea maps to Bougainville, one hour ahead of Pacific/Port_Moresby.
        timezones.put("PG", "Pacific/Bougainville"); // PAPUA NEW GUINEA
        timezones.put("PH", "Asia/Manila"); // PHILIPPINES
        timezones.put("PK", "Asia/Karachi"); // PAKISTAN
        timezones.put("PL", "Europe/Warsaw"); // POLAND
        timezones.put("PM", "America/Miquelon"); // SAINT PIERRE AND MIQUELON
        timezones.put("PR", "America/Puerto_Rico"); // PUERTO RICO
        timezones.put("PS", "Asia/Gaza"); // PALESTINE, STATE OF
        timezones.put("PT", "Europe/Lisbon"); // PORTUGAL
        timezones.put("PW", "Pacific/Palau"); // PALAU
        timezones.put("PY", "America/Asuncion"); // PARAGUAY
        timezones.put("QA", "Asia/Qatar"); // QATAR
        timezones.put("RE", "Indian/Reunion"); // RÉUNION
        timezones.put("RO", "Europe/Bucharest"); // ROMANIA
        timezones.put("RS", "Europe/Belgrade"); // SERBIA
        timezones.put("RW", "Africa/Kigali"); // RWANDA
        timezones.put("SA", "Asia/Riyadh"); // SAUDI ARABIA
        timezones.put("SB", "Pacific/Guadalcanal"); // SOLOMON ISLANDS
        timezones.put("SC", "Indian/Mahe"); // SEYCHELLES
        timezones.put("SD", "Africa/Khartoum"); // SUDAN
        timezones.put("SE", "Europe/Stockholm"); // SWEDEN
        timezones.put("SG", "Asia/Singapore"); // SINGAPORE
        timezones.put("SH", "Atlantic/St_Helena"); // SAINT HELENA,  ASCENSION AND TRISTAN DA  CUNHA
        timezones.put("SI", "Europe/Ljubljana"); // SLOVENIA
        timezones.put("SJ", "Arctic/Longyearbyen"); // SVALBARD AND JAN MAYEN
        timezones.put("SK", "Europe/Bratislava"); // SLOVAKIA
        timezones.put("SL", "Africa/Freetown"); // SIERRA LEONE
        timezones.put("SM", "Europe/San_Marino"); // SAN MARINO
        timezones.put("SN", "Africa/Dakar"); // SENEGAL
        timezones.put("SO", "Africa/Mogadishu"); // SOMALIA
        timezones.put("SR", "America/Paramaribo"); // SURINAME
        timezones.put("SS", "Africa/Juba"); // SOUTH SUDAN
        timezones.put("ST", "Africa/Sao_Tome"); // SAO TOME AND PRINCIPE
        timezones.put("SV", "America/El_Salvador"); // EL SALVADOR
        timezones.put("SX", "America/Lower_Princes"); // SINT MAARTEN (DUTCH PART)
        timezones.put("SY", "Asia/Damascus"); // SYRIAN ARAB REPUBLIC
        timezones.put("SZ", "Africa/Mbabane"); // ESWATINI
        timezones.put("TC", "America/Grand_Turk"); // TURKS AND CAICOS ISLANDS
        timezones.put("TD", "Africa/Ndjamena"); // CHAD
        timezones.put("TG", "Africa/Lome"); // TOGO
        timezones.put("TH", "Asia/Bangkok"); // THAILAND
        timezones.put("TK", "Pacific/Fakaofo"); // TOKELAU
        timezones.put("TL", "Asia/Dili"); // TIMOR-LESTE
        timezones.put("TN", "Africa/Tunis"); // TUNISIA
        timezones.put("TO", "Pacific/Tongatapu"); // TONGA
        // Asia/Istanbul is a tz link to Europe/Istanbul.
        timezones.put("TR", "Asia/Istanbul"); // TÜRKIYE
        timezones.put("TT", "America/Port_of_Spain"); // TRINIDAD AND TOBAGO
        timezones.put("TV", "Pacific/Funafuti"); // TUVALU
        timezones.put("TW", "Asia/Taipei"); // TAIWAN
        timezones.put("TZ", "Africa/Dar_es_Salaam"); // TANZANIA, UNITED REPUBLIC OF
        // Europe/Kiev is the older tz alias of Europe/Kyiv.
        timezones.put("UA", "Europe/Kiev"); // UKRAINE
        timezones.put("UG", "Africa/Kampala"); // UGANDA
        timezones.put("UY", "America/Montevideo"); // URUGUAY
        // Uzbekistan maps to Asia/Samarkand rather than Asia/Tashkent. The two share an offset but
        // are separate IDs.
        timezones.put("UZ", "Asia/Samarkand"); // UZBEKISTAN
        timezones.put("VC", "America/St_Vincent"); // SAINT VINCENT AND THE  GRENADINES
        timezones.put("VE", "America/Caracas"); // VENEZUELA, BOLIVARIAN  REPUBLIC OF
        timezones.put("VG", "America/Tortola"); // VIRGIN ISLANDS, BRITISH
        timezones.put("VI", "America/St_Thomas"); // VIRGIN ISLANDS, U.S.
        // Asia/Saigon is the older tz alias of Asia/Ho_Chi_Minh.
        timezones.put("VN", "Asia/Saigon"); // VIET NAM
        timezones.put("VU", "Pacific/Efate"); // VANUATU
        timezones.put("WF", "Pacific/Wallis"); // WALLIS AND FUTUNA
        timezones.put("WS", "Pacific/Apia"); // SAMOA
        timezones.put("YE", "Asia/Aden"); // YEMEN
        timezones.put("YT", "Indian/Mayotte"); // MAYOTTE
        timezones.put("ZA", "Africa/Johannesburg"); // SOUTH AFRICA
        timezones.put("ZM", "Africa/Lusaka"); // ZAMBIA
        timezones.put("ZW", "Africa/Harare"); // ZIMBABWE
    }
}
