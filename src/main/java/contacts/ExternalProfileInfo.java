/*
 * Holds a contact profile found in an external directory and converts its detail lists to and from
 * JSON text. ExternalProfileInfo keeps the top-level fields. PhoneNumber, EmailAddress and
 * PostalAddress2 each write themselves as one JSON object through JsonConvertible, and toJsonArray
 * joins any such list into an array string. PhoneNumber.parseList and PostalAddress2.fromJson read
 * back the keys that their toJson writes. Text values pass through esc, which uses org.json
 * quoting so quotes, backslashes and control characters stay valid inside the hand-built JSON.
 */
package contacts;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExternalProfileInfo {

    /**
     * Each detail type implements this. toJson must return one complete JSON object so that
     * toJsonArray can join the results with commas.
     */
    public interface JsonConvertible {
        String toJson();
    }

    public static final int VERSION = 0x00;
    public final String name;
    public final String number;
    public final Uri uri;
    public final String directoryType;
    public final String directoryName;
    public final Uri photoUri;
    public final List<PhoneNumber> phones;
    public final List<EmailAddress> emails;

    public final List<PostalAddress2> addresses;

    public final String title;
    public final String department;
    public final String company;
    public final long timestamp;
    public final String firstName;
    public final String lastName;

    /**
     * The lists are stored as passed, not copied, so later changes the caller makes to them show
     * through this object.
     */
    public ExternalProfileInfo(
            @NonNull String name,
            @NonNull String number,
            Uri uri,
            String directoryType,
            String directoryName,
            @Nullable Uri photoUri,
            @Nullable ArrayList<PhoneNumber> phones,
            @Nullable ArrayList<EmailAddress> emails,
            @Nullable ArrayList<PostalAddress2> addresses,
            @Nullable String title,
            @Nullable String department,
            @Nullable String company,
            long timestamp,
            @Nullable String firstName,
            @Nullable String lastName
    ) {
        this.name = name;
        this.number = number;
        this.uri = uri;
        this.directoryType = directoryType;
        this.directoryName = directoryName;
        this.photoUri = photoUri;
        this.phones = phones;
        this.emails = emails;
        this.addresses = addresses;
        this.title = title;
        this.department = department;
        this.company = company;
        this.timestamp = timestamp;
        this.firstName = firstName;
        this.lastName = lastName;

    }

    @Nullable
    public static <T extends JsonConvertible> String toJsonArray(
            @Nullable List<T> list
    ) {
        // Null and empty lists both give null, not "[]". Two items give "[a,b]", with a comma only
        // between items.
        if (list == null || list.isEmpty()) {
            return null;
        }

        boolean isFirst = true;
        StringBuilder sb = new StringBuilder("[");
        for (JsonConvertible items : list) {
            if (!isFirst) {
                sb.append(",");
            } else {
                isFirst = false;
            }
            sb.append(items.toJson());
        }
        return sb
                .append("]")
                .toString();
    }

    private static String esc(@Nullable String s) {
        // String.valueOf turns null into the text null, and JSONObject.quote adds surrounding
        // quotes that substring then strips. So the input a"b comes back as a\"b, and null comes
        // back as null.
        String quoted = JSONObject.quote(String.valueOf(s));
        return quoted.substring(1, quoted.length() - 1);
    }

    @NonNull
    @Override
    public String toString() {
        // uri and timestamp are not printed. Optional fields and lists appear only when they are
        // non-null.
        return "ExternalProfileInfo{" +
                "name='" + name + '\'' +
                ", number=" + number +
                ", directoryType='" + directoryType + '\'' +
                ", directoryName='" + directoryName + '\'' +
                (photoUri == null ? "" : ", photoUri=" + photoUri) +
                (phones == null ? "" : ", " + phones) +
                (emails == null ? "" : ", " + emails) +
                (title == null ? "" : ", title=" + title) +
                (department == null ? "" : ", department=" + department) +
                (company == null ? "" : ", company=" + company) +
                (firstName == null ? "" : ", firstName=" + firstName) +
                (lastName == null ? "" : ", lastName=" + lastName) +
                (addresses == null ? "" : ", " + addresses) +
                '}';
    }

    public static final class PhoneNumber implements JsonConvertible {
        public final long id;
        public final String number;
        public final int type;
        public final boolean primary;

        public PhoneNumber(boolean primary, String number, int type, long id) {
            this.id = id;
            this.number = number;
            this.type = type;
            this.primary = primary;
        }

        @Nullable
        public static ArrayList<PhoneNumber> parseList(
                @Nullable String jsonArray
        ) {
            // A null string gives null. Any malformed entry or missing key makes the whole result
            // null rather than a partial list.
            if (jsonArray == null) {
                return null;
            }

            ArrayList<PhoneNumber> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(jsonArray);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);

                    // All four keys are required, matching what toJson writes.
                    long id = json.getLong("id");
                    String number = json.getString("number");
                    int type = json.getInt("type");
                    boolean primary = json.getBoolean("primary");

                    PhoneNumber result = new PhoneNumber(primary, number, type, id);
                    list.add(result);
                }
            } catch (JSONException e) {
                return null;
            }
            return list;
        }

        @Override
        public String toJson() {
            // A null number is written as the quoted text "null", because esc does not treat null
            // specially.
            return "{" +
                    "\"id\":" + id +
                    ",\"number\":" + "\"" + esc(number) + "\"" +
                    ",\"type\":" + type +
                    ",\"primary\":" + primary +
                    "}";
        }

        @NonNull
        @Override
        public String toString() {
            return toJson();
        }
    }

    public static final class EmailAddress implements JsonConvertible {
        public final String address;
        public final int type;

        public EmailAddress(String address, int type) {
            this.address = address;
            this.type = type;
        }

        @Override
        public String toJson() {
            // As with PhoneNumber, a null address is written as the text null inside quotes.
            return "{" +
                    "\"address\":" + "\"" + esc(address) + "\"" +
                    ",\"type\":" + type +
                    "}";
        }

        @NonNull
        @Override
        public String toString() {
            return toJson();
        }
    }

    public static final class PostalAddress2 implements JsonConvertible {

        public final String address;
        public final int type;
        public final String street;
        public final String postalCode;
        public final String city;
        public final String region;
        public final String country;

        public PostalAddress2(String address, int type, String street,
                              String postalCode, String city, String region, String country) {
            super();
            this.address = address;
            this.type = type;
            this.street = street;
            this.postalCode = postalCode;
            this.city = city;
            this.region = region;
            this.country = country;
        }

        public static PostalAddress2 fromJson(JSONObject json)
                throws JSONException {
            // Only type is required. The other keys use optString, which gives an empty string for
            // a missing key, so a null field that toJson wrote as "" reads back as "". The postal
            // code is stored under the key code.
            return new PostalAddress2(json.optString("address"), json.getInt("type"),
                    json.optString("street"), json.optString("code"), json.optString("city"),
                    json.optString("region"), json.optString("country"));
        }

        @Override
        public String toJson() {
            StringBuilder sb = new StringBuilder();
            // Every text field is written even when null, as an empty string, so the output always
            // has the same seven keys.
            sb.append("{").append("\"address\":\"").append(esc(address == null ? "" : address))
                    .append("\",\"type\":").append(type).append(",\"street\":\"")
                    .append(esc(street == null ? "" : street)).append("\",\"code\":\"")
                    .append(esc(postalCode == null ? "" : postalCode)).append("\",\"city\":\"")
                    .append(esc(city == null ? "" : city)).append("\",\"region\":\"")
                    .append(esc(region == null ? "" : region)).append("\",\"country\":\"")
                    .append(esc(country == null ? "" : country)).append("\"}");
            return sb.toString();
        }

        @NonNull
        @Override
        public String toString() {
            return toJson();
        }
    }
}
