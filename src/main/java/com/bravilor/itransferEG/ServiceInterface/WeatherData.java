/*
 * Fetches weather for the device's GPS position and leaves the result in BookOfEli.Temperature.
 * onPreExecute reads latitude and longitude into the outer fields on the calling thread.
 * doInBackground then posts to the WEATHER_URL resource with those coordinates and returns the
 * reply body, "" for a non-200 status, or an exception message. onPostExecute parses that text as
 * XML and sets the temperature from a "temp" element. Temperature is null while no "temp" is
 * found, and " " when parsing or navigation fails.
 */
package com.bravilor.itransferEG.ServiceInterface;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bravilor.itransferEG.App;
import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.helpers.BookOfEli;
import com.bravilor.itransferEG.utilities.GPSTracker;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WeatherData {
    /**
     * Used only to build the GPSTracker in onPreExecute.
     */
    Context context;
    double latt;
    double longt;
    public WeatherData(Context context) {
        this.context = context;
    }

    /**
     * Each call starts a new task; overlapping tasks all write the same BookOfEli.Temperature.
     */
    public void startAsyncTask() {
        WeatherAsyncTask task = new WeatherAsyncTask();
        task.execute();

    }
    public class WeatherAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            GPSTracker gps = new GPSTracker(context);
            latt = gps.getLatitude();
            longt = gps.getLongitude();

        }

        @Override
        protected String doInBackground(String... params) {
            String content = "";
            try {
                HttpClient client = new DefaultHttpClient();
                // Coordinates go in as Java double text, for example 30.1 and 31.2 give
                // query=30.1,31.2, and the temperature unit is fixed to Celsius.
                HttpPost httpPost = new HttpPost(App.getContext().getString(R.string.WEATHER_URL) + "?uac=YOUR_UAC_KEY&query=" + latt + "," + longt + "&temp_unit=c");
                HttpResponse response = client.execute(httpPost);
                if (response.getStatusLine().getStatusCode() == 200) {
                    org.apache.http.HttpEntity entity = response.getEntity();
                    content = EntityUtils.toString(entity);
                } else {
                    // An empty body fails to parse in onPostExecute, so a non-200 reply ends with
                    // Temperature set to " ".
                    content = "";
                    Log.d("JSON", "Failed to download file");
                }
            } catch (ClientProtocolException e) {
                // The message is returned in place of XML, so it also fails to parse and ends as "
                // ".
                content = e.getMessage().toString();
            } catch (IOException e) {
                content = e.getMessage().toString();
            }
            return content;
        }

        @Override
        protected void onPostExecute(String xmlData) {
            // Reset first so an earlier reading never survives a reply without a "temp" element.
            BookOfEli.Temperature = null;
            Document doc = null;
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Entity references are left unexpanded while parsing the reply.
            dbf.setExpandEntityReferences(false);
            try {
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(xmlData));
                doc = db.parse(is);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // When parsing failed, doc is null, and the exception thrown here lands in the
                // catch below. Otherwise only the children of the root element's first child are
                // scanned.
                NodeList nodelist = doc.getFirstChild().getFirstChild().getChildNodes();

                for (int i = 0; i < nodelist.getLength(); i++) {
                    Node node = nodelist.item(i);
                    String data = node.getTextContent();
                    String name = node.getNodeName();

                    if (name.equalsIgnoreCase("temp")) {
                        // Matched case-insensitively. If several "temp" nodes appear, the last one
                        // wins, and " c" is appended to its text, for example "25" becomes "25 c".
                        BookOfEli.Temperature = data + " c";
                    }

                }
            }catch (Exception e){
                BookOfEli.Temperature = " ";

            }
        }
    }

}
