/*
 * Command-line routine that looks up a fixed list of country names through a Nominatim geocoding
 * service and prints one coordinate line per name to standard output. main builds an HTTP client
 * for plain http on port 80, wraps it in the Nominatim JSON client, then queries each name in list
 * order and takes the first result as the answer. Each output line has the form {"name",
 * longitude, latitude} followed by a comma, so the output can be pasted as rows of an array
 * initializer.
 */
package com.daltevex.application.visflux.mominatim;

import fr.dudie.nominatim.client.JsonNominatimClient;
import fr.dudie.nominatim.model.Address;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

public class NominatimClient {

    /**
     * Query strings are sent to the service exactly as written, including abbreviated and
     * comma-inverted forms; the printed name is this same string, not the name the service
     * returns.
     */
    static String[] countries = {
            "United Kingdom",
            "Austria",
            "Belgium",
            "Denmark",
            "France",
            "Germany",
            "Italy",
            "Luxembourg",
            "Netherlands",
            "Norway",
            "Sweden",
            "Switzerland",
            "Canada",
            "Japan",
            "Finland",
            "Greece",
            "Iceland",
            "Ireland",
            "Portugal",
            "Spain",
            "Turkey",
            "Australia",
            "New Zealand",
            "South Africa",
            "Argentina",
            "Bolivia",
            "Brazil",
            "Chile",
            "Colombia",
            "Costa Rica",
            "Dominican Republic",
            "Ecuador",
            "El Salvador",
            "Guatemala",
            "Haiti",
            "Honduras",
            "Mexico",
            "Nicaragua",
            "Panama",
            "Paraguay",
            "Peru",
            "Uruguay",
            "Venezuela, Rep. Bol.",
            "Antigua and Barbuda",
            "Bahamas, The",
            "Barbados",
            "Dominica",
            "Grenada",
            "Guyana",
            "Belize",
            "Jamaica",
            "St. Kitts and Nevis",
            "St. Lucia",
            "Suriname",
            "Trinidad and Tobago",
            "Cyprus",
            "Iran, I.R. of",
            "Israel",
            "Jordan",
            "Saudi Arabia",
            "Syrian Arab Republic",
            "Egypt",
            "Yemen, Republic of",
            "Bangladesh",
            "Bhutan",
            "Cambodia",
            "Sri Lanka",
            "China,P.R.:Hong Kong",
            "India",
            "Indonesia",
            "Korea",
            "Lao People's Dem.Rep",
            "Malaysia",
            "Nepal",
            "Pakistan",
            "Philippines",
            "Singapore",
            "Thailand",
            "Vietnam",
            "Algeria",
            "Angola",
            "Botswana",
            "Burundi",
            "Cameroon",
            "Cape Verde",
            "Central African Rep.",
            "Chad",
            "Comoros",
            "Congo, Republic of",
            "Benin",
            "Equatorial Guinea",
            "Ethiopia",
            "Gabon",
            "Gambia, The",
            "Ghana",
            "Guinea-Bissau",
            "Guinea",
            "C\u2122te d'Ivoire",
            "Kenya",
            "Lesotho",
            "Madagascar",
            "Malawi",
            "Mali",
            "Mauritania",
            "Mauritius",
            "Morocco",
            "Mozambique",
            "Niger",
            "Nigeria",
            "Rwanda",
            "S\u2039o Tom\u017d & Pr\u2019ncipe",
            "Seychelles",
            "Senegal",
            "Sierra Leone",
            "Namibia",
            "Swaziland",
            "Tanzania",
            "Togo",
            "Tunisia",
            "Uganda",
            "Burkina Faso",
            "Zambia",
            "Solomon Islands",
            "Fiji",
            "Kiribati",
            "Vanuatu",
            "Papua New Guinea",
            "Samoa",
            "Tonga",
            "Armenia",
            "Azerbaijan",
            "Belarus",
            "Albania",
            "Georgia",
            "Kazakhstan",
            "Kyrgyz Republic",
            "Bulgaria",
            "Moldova",
            "Russia",
            "Tajikistan",
            "China,P.R.: Mainland",
            "Turkmenistan",
            "Ukraine",
            "Uzbekistan",
            "Czech Republic",
            "Slovak Republic",
            "Estonia",
            "Latvia",
            "Hungary",
            "Lithuania",
            "Mongolia",
            "Croatia",
            "Slovenia",
            "Macedonia, FYR",
            "Poland",
            "Romania"};

    public static void main(String[] args) {
        // Only the http scheme is registered, so requests go through plain sockets on port 80; the
        // single-connection manager is given no parameters and serves one request at a time.
        SchemeRegistry connexionSchemeRegistry = new SchemeRegistry();
        connexionSchemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 80));
        ClientConnectionManager connexionManager = new SingleClientConnManager(null, connexionSchemeRegistry);
        HttpClient httpClient = new DefaultHttpClient(connexionManager, null);
        String email = "user@mail.example";
        // The service base can be overridden with the nominatim.baseUrl system property to point
        // at another instance; otherwise the built-in default is used.
        JsonNominatimClient nominatimClient = new JsonNominatimClient(System.getProperty("nominatim.baseUrl", "http://nominatim.openstreetmap.org/"), httpClient, email);

        // The try wraps the whole loop, so an IOException from any search prints its stack trace
        // and ends the run, skipping all remaining names.
        try {
            for (int i = 0; i < countries.length; i++) {
                String queryString = countries[i];

                final List<Address> addresses = nominatimClient.search(queryString);
                if (addresses != null && addresses.size() > 0) {
                    // Longitude is printed before latitude, so for a name N whose first result has
                    // longitude 10.5 and latitude 51.2 the line is {"N", 10.5, 51.2},.
                    final Address address = addresses.get(0);
                    System.out.println("{"
                            + '"' + countries[i] + '"' + ", "
                            + address.getLongitude() + ", " + address.getLatitude()
                            + "},");

                    try {
                        // The one-second pause follows only a successful lookup, spacing out
                        // requests to the service; an interruption is printed and the loop goes
                        // on.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty or null result list prints the name with null for both coordinates
                    // and moves to the next name without pausing.
                    System.out.println("{" + '"' + countries[i] + '"' + ", " + "null" + ", " + "null" + "},");
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
