package com.bravilor.itransferEG.ServiceInterface;

import android.app.ProgressDialog;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.bravilor.itransferEG.fragments.ChecklistFragment;
import com.bravilor.itransferEG.helpers.BookOfEli;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Sends ride assignment, no-show and note requests for passengers to the server.
 */
public class WebServiceAssignPeopleToRide {

    private static final String TAG = "WebServiceAssignPeopleToRide";

    String url;
    public static String res = "";
    int flage;
    long rideid;
    ProgressDialog mDialog;

    /**
     * This method assigns a passenger to a ride.
     * @param ticketnumber Represents the ticket number of the ride
     * @param peopleid Represents an ID of a passenger to be assigned
     * @param type Added to the ticket number to form the ride ID
     * @param flage When 1, the checklist refresh indicator is left untouched
     */
    public void assignPeopleToRide(final long ticketnumber, int peopleid, int type, int flage) {

        this.flage = flage;
        this.rideid = ticketnumber + type;

        if (1 != flage) {
            ChecklistFragment.setRefreshActionButtonState(true, rideid);
        }

        ServicesConsumer.getAddNote("/assignPeopleToRide/" + ticketnumber + "/" + peopleid + "/" + type,
                new ServicesConsumer.IServiceCallback<String>() {
            @Override
            public void onSuccess(String value) {
                Log.v(TAG, value + "");
                try {
                    if (1 != WebServiceAssignPeopleToRide.this.flage) {
                        ChecklistFragment.ListOFResponse.add(value);
                        if (ChecklistFragment.ListOFResponse.size() == ChecklistFragment.ListOFRideID.size()) {
                            ChecklistFragment.setRefreshActionButtonState(false, rideid);
                        }
                    }
                } catch (Exception e) {
                }
                Document document = null;
                final DocumentBuilderFactory docBuiderFactory = DocumentBuilderFactory.newInstance();

                try {
                    final DocumentBuilder documentBuilder = docBuiderFactory.newDocumentBuilder();
                    final StringReader sr = new StringReader(value);
                    final InputSource inputSource = new InputSource(sr);
                    document = documentBuilder.parse(inputSource);
                } catch (ParserConfigurationException e1) {
                    e1.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    final Node firstNode = document.getFirstChild();
                    final Node firstChild = firstNode.getFirstChild();

                    if (firstChild.getNodeName().equalsIgnoreCase("success")) {
                        firstChild.getTextContent();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String value) {
                Log.v(TAG, value + "");
            }
        });
    }

    /**
     * This method removes a passenger from a ride.
     * @param ticketnumber Represents the ticket number of the ride
     * @param peopleid Represents an ID of a passenger to be removed
     * @param type Added to the ticket number to form the ride ID
     * @param flage When 1, a progress dialog is prepared; otherwise the checklist refresh indicator is used
     */
    public void unassignPeopleToRide(final long ticketnumber, int peopleid, int type, int flage) {
        this.flage = flage;
        this.rideid = ticketnumber + type;
        if (1 == flage) {
            mDialog = new ProgressDialog(BookOfEli.CurrentContext);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("Loading... ");
        } else {
            ChecklistFragment.setRefreshActionButtonState(true, rideid);
        }

        ServicesConsumer.getAddNote("/unassignPeopleToRide/" + ticketnumber + "/" + peopleid + "/" + type,
                new ServicesConsumer.IServiceCallback<String>() {
            @Override
            public void onSuccess(String value) {
                Log.v(TAG, value + "");
                try {
                    if (1 == WebServiceAssignPeopleToRide.this.flage) {
                        hidePDialog();
                    } else {
                        ChecklistFragment.ListOFResponse.add(value);
                        if (ChecklistFragment.ListOFResponse.size() == ChecklistFragment.ListOFRideID.size()) {
                            ChecklistFragment.setRefreshActionButtonState(false, rideid);
                        }
                    }

                } catch (Exception e) {
                }
                Document document = null;
                final DocumentBuilderFactory docBuiderFactory = DocumentBuilderFactory.newInstance();
                try {
                    final DocumentBuilder documentBuilder = docBuiderFactory.newDocumentBuilder();
                    final StringReader sr = new StringReader(value);
                    final InputSource inputSource = new InputSource(sr);
                    document = documentBuilder.parse(inputSource);
                } catch (ParserConfigurationException e1) {
                    e1.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    final Node firstNode = document.getFirstChild();
                    final Node firstChild = firstNode.getFirstChild();
                    if (firstChild.getNodeName().equalsIgnoreCase("success")) {
                        firstChild.getTextContent();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String value) {
                Log.v(TAG, value + "");
            }
        });
    }

    /**
     * This method marks a passenger as a no-show on a ride.
     * @param ticketnumber Represents the ticket number of the ride
     * @param peopleid Represents an ID of the passenger
     * @param type Added to the ticket number to form the ride ID
     * @param flage When 1, a progress dialog is prepared; otherwise the checklist refresh indicator is used
     */
    public void NoShowPeopleToRide(final long ticketnumber, int peopleid, int type, int flage) {

        this.flage = flage;
        this.rideid = ticketnumber + type;

        if (1 == flage) {
            mDialog = new ProgressDialog(BookOfEli.CurrentContext);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("Loading... ");
        } else {
            ChecklistFragment.setRefreshActionButtonState(true, rideid);
        }

        ServicesConsumer.getAddNote("/noshowPeopleToRide/" + ticketnumber + "/" + peopleid + "/" + type,
                new ServicesConsumer.IServiceCallback<String>() {
            @Override
            public void onSuccess(String value) {
                Log.v(TAG, value + "");

                try {
                    if (1 == WebServiceAssignPeopleToRide.this.flage) {
                        hidePDialog();
                    } else {
                        ChecklistFragment.ListOFResponse.add(value);
                        if (ChecklistFragment.ListOFResponse.size() == ChecklistFragment.ListOFRideID.size()) {
                            ChecklistFragment.setRefreshActionButtonState(false, rideid);
                        }
                    }

                } catch (Exception e) {
                }
                Document document = null;
                final DocumentBuilderFactory docBuiderFactory = DocumentBuilderFactory.newInstance();
                try {
                    final DocumentBuilder documentBuilder = docBuiderFactory.newDocumentBuilder();
                    final StringReader sr = new StringReader(value);
                    final InputSource inputSource = new InputSource(sr);
                    document = documentBuilder.parse(inputSource);
                } catch (ParserConfigurationException e1) {
                    e1.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    final Node firstNode = document.getFirstChild();
                    final Node firstChild = firstNode.getFirstChild();
                    if (firstChild.getNodeName().equalsIgnoreCase("success")) {
                        firstChild.getTextContent();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String value) {
                Log.v(TAG, value + "");
            }
        });
    }

    /**
     * This method dismisses a progress dialog view from the screen.
     */
    private void hidePDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * This method is used for updating a note.
     * @param ticketnumber Represents the ticket number of the ride
     * @param peopleid Represents an ID sent as the second path segment
     * @param note Represents a new note to be added.
     * @param flage When 1, a progress dialog is prepared; otherwise the checklist refresh indicator is used
     */

    public void AddNoteToRide(long ticketnumber, long peopleid, String note, int flage) {
        this.flage = flage;
        if (1 == flage) {
            mDialog = new ProgressDialog(BookOfEli.CurrentContext);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("Loading... ");
        } else {
            ChecklistFragment.setRefreshActionButtonState(true, rideid);
        }

        note = Uri.encode(note);
        ServicesConsumer.getAddNote("/updatenote/" + ticketnumber + "/" + peopleid + "/" + note,
                new ServicesConsumer.IServiceCallback<String>() {
            @Override
            public void onSuccess(String value) {
                Log.v(TAG, value + "");
                if (1 != WebServiceAssignPeopleToRide.this.flage) {
                    ChecklistFragment.setRefreshActionButtonState(false, rideid);
                }
                Document document = null;
                final DocumentBuilderFactory docBuiderFactory = DocumentBuilderFactory.newInstance();
                try {
                    final DocumentBuilder documentBuilder = docBuiderFactory.newDocumentBuilder();
                    final StringReader sr = new StringReader(value);
                    final InputSource inputSource = new InputSource(sr);
                    document = documentBuilder.parse(inputSource);
                } catch (ParserConfigurationException e1) {
                    e1.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    final Node firstNode = document.getFirstChild();
                    final Node firstChild = firstNode.getFirstChild();

                    if (firstChild.getNodeName().equalsIgnoreCase("success")) {

                        firstChild.getTextContent();

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String value) {
                Log.v(TAG, value + "");
            }
        });
    }

    /**
     * This method updates a passenger note and shows a toast once the server confirms it.
     * @param ticketnumber Represents an ID sent as the first path segment
     * @param peopleid Represents an ID sent as the second path segment; added to type to form the ride ID
     * @param type Represents a value sent as the third path segment
     * @param note Represents a new note to be added.
     * @param flage Stored for the instance
     */
    public void AddNoteToPeopleToRide(int ticketnumber, long peopleid, int type, String note, int flage) {

        this.flage = flage;
        this.rideid = peopleid + type;

        note = Uri.encode(note);
        ServicesConsumer.getAddNote("/UpdatePeopleNote/" + ticketnumber + "/" + peopleid + "/" + type + "/" + note,
                new ServicesConsumer.IServiceCallback<String>() {
            @Override
            public void onSuccess(String value) {
                Log.v(TAG, value + "");
                Document document = null;
                final DocumentBuilderFactory docBuiderFactory = DocumentBuilderFactory.newInstance();
                try {
                    final DocumentBuilder documentBuilder = docBuiderFactory.newDocumentBuilder();
                    final StringReader sr = new StringReader(value);
                    final InputSource inputSource = new InputSource(sr);
                    document = documentBuilder.parse(inputSource);
                } catch (ParserConfigurationException e1) {
                    e1.printStackTrace();
                } catch (SAXException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    final Node firstNode = document.getFirstChild();
                    final Node firstChild = firstNode.getFirstChild();
                    if (firstChild.getNodeName().equalsIgnoreCase("note-updated")) {
                        String a = firstChild.getTextContent();

                        if (a.equalsIgnoreCase("true")) {
                            Toast.makeText(BookOfEli.CurrentContext, "Note Sent to Office", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String value) {
                Log.v(TAG, value + "");
            }
        });
    }
}
