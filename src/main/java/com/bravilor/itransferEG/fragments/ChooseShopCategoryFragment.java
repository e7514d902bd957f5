/*
 * Collects one shopping order for the passengers of a tour and sends it to the server. onCreate
 * gathers static state left by earlier screens: the shop set and shop-to-category map from
 * ApiMethods, the selected passengers from SelectForSalePeopleExpandableAdapter, and the tour,
 * people and task from Select_SalePAX_Fragment. onCreateView wires the spinners. Picking a shop
 * fills the category spinner from the map, while picking a category or a currency records its id
 * in a field. The add button checks three inputs, then calls reuest_Build, which calls peopleBuild
 * to fill the request objects. It sends them with ApiMethods.addShoppingDVD and then swaps in
 * fresh request objects, so the next add starts empty.
 */
package com.bravilor.itransferEG.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.bravilor.itransferEG.R;
import com.bravilor.itransferEG.ServiceInterface.network.ApiMethods;
import com.bravilor.itransferEG.adapters.SelectForSalePeopleExpandableAdapter;
import com.bravilor.itransferEG.model.ChecklistPerson;
import com.bravilor.itransferEG.model.IPerson;
import com.bravilor.itransferEG.model.RideTask;
import com.bravilor.itransferEG.model.ShopCategoryModel;
import com.bravilor.itransferEG.model.ShopModel;
import com.bravilor.itransferEG.model.ShoppingDVD_Request;
import com.bravilor.itransferEG.model.TourModel;
import com.bravilor.itransferEG.model.ToursPeopleModel;
import com.bravilor.itransferEG.utilities.ClientsDBManager;
import com.bravilor.itransferEG.utilities.UiUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ChooseShopCategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChooseShopCategoryFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View rootView;
    Spinner currencySpinner;
    private Spinner shopListSpinner, shopCategoryListSpinner;
    private Button add_OnShopping_Cycle_Btn;
    private EditText totalPayment_Edtxt , receiptNo_Edtxt;
    /**
     * Spinner positions are used as indexes into this list. It must therefore list shops in the
     * same order as the shop spinner's adapter, which is built from a second copy of the same
     * ApiMethods set.
     */
    private List<ShopModel> shopModelList;
    private List<IPerson> mSelectedPaxs;
    /**
     * Keyed by the shop id parsed to Integer. The category spinner's positions index into the list
     * stored for the selected shop.
     */
    private Map<Integer, List<ShopCategoryModel>> shopcategoryMap;
    List<IPerson> mPeopleList;
    private RideTask mSelectedTask;
    TourModel tourModel;
    ShoppingDVD_Request.People people;
    ShoppingDVD_Request.ShoppingOrderDetails shoppingOrderDetails;
    ShoppingDVD_Request.ShoppingCategoryId categoryId;
    ShoppingDVD_Request.Request request;
    ShoppingDVD_Request shoppingDVD_request;
    /**
     * Stays 0 until the currency spinner picks position 1, 2 or 3. The add button refuses to
     * submit while it is 0.
     */
    int currencyId = 0;
    /**
     * selectedShopId is set whenever a shop is picked and is used both as the map key and as the
     * order's shop id.
     */
    int selectedShopId, selectedCategoryId;


    /**
     * The pattern gives a two-digit day, a two-digit month and a four-digit year. Both are fixed
     * when the fragment object is created, so every date written by this fragment is that same
     * day.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
    Date date = new Date();
    /**
     * Gathers one People entry for each checked passenger. It is replaced by a new list after each
     * send, so orders don't share entries.
     */
    ArrayList<ShoppingDVD_Request.People> peopleList = new ArrayList<>();

    public ChooseShopCategoryFragment() {
        // Required empty public constructor
    }

    public static ChooseShopCategoryFragment newInstance(String param1, String param2) {
        ChooseShopCategoryFragment fragment = new ChooseShopCategoryFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These request parts are created once here and then refilled. peopleBuild and the add
        // button replace them with new instances.
        people = new ShoppingDVD_Request.People();
        shoppingOrderDetails = new ShoppingDVD_Request.ShoppingOrderDetails();
        categoryId = new ShoppingDVD_Request.ShoppingCategoryId();
        request = new ShoppingDVD_Request.Request();
        shopcategoryMap = ApiMethods.shopCategoryModelMap;
        shopModelList = new ArrayList<>(ApiMethods.shopModelSet);
        mSelectedPaxs = SelectForSalePeopleExpandableAdapter.mSelectedPaxs;
        tourModel = Select_SalePAX_Fragment.tourModel;
        mPeopleList=Select_SalePAX_Fragment.mPeopleList;
        mSelectedTask=Select_SalePAX_Fragment.mSelectedTask;
        Log.d("ChoosShop", "onCreate: +"+shopModelList.get(0).getShopName()+"shopCategoryMap: +"+shopcategoryMap+"mSelectedPaxs"+SelectForSalePeopleExpandableAdapter.mSelectedPaxs);



    }

    /**
     * peopleBuild() used to set java object from tour model to request object that we will send it to server.
     *
     */
    public void peopleBuild(){

        // Walks every person of the tour, but adds only those that ClientsDBManager reports as
        // checked (return value 1) for their voucher id on the task's work date. A ParseException
        // from that check skips just that person.
        for(int i=0 ; i< mPeopleList.size() ; i++){
           try {
               if (ClientsDBManager.isSelectedPersonChecked(new ChecklistPerson(mPeopleList.get(i).getPersonVoucherId(), mSelectedTask.getWorkDateOnly())) == 1) {
                   people.setName(((ToursPeopleModel)mPeopleList.get(i)).getTourist()+" ");
                   people.setBirthday(((ToursPeopleModel)mPeopleList.get(i)).getBirthday()+" ");
                   people.setHotel(((ToursPeopleModel)mPeopleList.get(i)).getHotel()+" ");
                   people.setHotelId(""+((ToursPeopleModel)mPeopleList.get(i)).getHotelId());
                   people.setHotelRegion(((ToursPeopleModel)mPeopleList.get(i)).getRegion()+" ");
                   people.setHotelRegionId(""+((ToursPeopleModel)mPeopleList.get(i)).getRegionId());
                   people.setPassport(((ToursPeopleModel)mPeopleList.get(i)).getPassport()+" ");
                   people.setPassportSeria(""+((ToursPeopleModel)mPeopleList.get(i)).getPassportSerial());
                   // Uses the father name plus a space when it is present, otherwise the tourist
                   // name.
                   people.setSurname((((ToursPeopleModel)mPeopleList.get(i)).getFatherName()!=null? ((ToursPeopleModel)mPeopleList.get(i)).getFatherName()+" ":""+((ToursPeopleModel)mPeopleList.get(i)).getTourist()));
                   people.setPeopleId(""+((ToursPeopleModel)mPeopleList.get(i)).getPeopleId());
                   people.setHotelCountryId(""+tourModel.getCountryId());
                   people.setGender(""+((ToursPeopleModel)mPeopleList.get(i)).getGenderName());
                   // Check-in and check-out fall back to the fragment's formatted date when the
                   // person has none.
                   people.setCheckIn((((ToursPeopleModel)mPeopleList.get(i)).getCheckIn()!=null?""+((ToursPeopleModel)mPeopleList.get(i)).getCheckIn():""+formatter.format(date)));
                   people.setCheckOut((((ToursPeopleModel)mPeopleList.get(i)).getCheckOut()!=null?""+((ToursPeopleModel)mPeopleList.get(i)).getCheckOut():""+formatter.format(date)));
                   people.setExecuter(""+((ToursPeopleModel)mPeopleList.get(i)).getExecuterName());
                   people.setHotelStayId(""+((ToursPeopleModel)mPeopleList.get(i)).getHotelStayId());
                   people.setGenderId(""+((ToursPeopleModel)mPeopleList.get(i)).getGendeId());
                   people.setExecuterId(""+((ToursPeopleModel)mPeopleList.get(i)).getExecuterId());
                   // A new People object is swapped in after each add. Without this, every list
                   // entry would be the same object, overwritten by the last person.
                   peopleList.add(people);
                   people= new ShoppingDVD_Request.People();
               }
           }catch (ParseException e) {
               e.printStackTrace();
           }
        }
        // The room, hotel, meeting point, time, note and nationality of the whole order come from
        // the first person of mPeopleList, whether or not that person is checked. The list must
        // therefore not be empty.
        shoppingOrderDetails.setRoomnumber(((ToursPeopleModel)mPeopleList.get(0)).getRoomNumber() + " ");
        shoppingOrderDetails.setHotelId(""+((ToursPeopleModel)mPeopleList.get(0)).getPersonHotelId());
        shoppingOrderDetails.setMeetingPoint(((ToursPeopleModel)mPeopleList.get(0)).getPersonHotel() + " ");
        shoppingOrderDetails.setMeetingTime(""+((ToursPeopleModel)mPeopleList.get(0)).getPickupTimeForDvd());
        shoppingOrderDetails.setNote(((ToursPeopleModel)mPeopleList.get(0)).getNote() + " ");
        shoppingOrderDetails.setNationId(""+((ToursPeopleModel)mPeopleList.get(0)).getNationalityId());
    }

    /**
     * reuest_Build() used to set java object that we will send it to server.
     *
     */

    public void reuest_Build(){
        // peopleBuild must run first so peopleList is filled before it is attached to the order
        // details.
        peopleBuild();
        // The category id, child count and shopping flag are fixed values. The adult count is the
        // number of selected passengers, not the number of entries in peopleList.
        categoryId.setCategoryId("6");
        shoppingOrderDetails.setShopId(""+selectedShopId);
        shoppingOrderDetails.setShoppingDate(""+formatter.format(date));
        shoppingOrderDetails.setProductCategory(""+selectedCategoryId);
        shoppingOrderDetails.setTourName(""+tourModel.getNameInEnglish());
        shoppingOrderDetails.setAdult(""+mSelectedPaxs.size());
        shoppingOrderDetails.setChild("0");
        shoppingOrderDetails.setTourShoppingFlag("3");
        shoppingOrderDetails.setPeople(peopleList);
        shoppingOrderDetails.setShoppingCategoryId(categoryId);
        // The receipt number and total payment are read as raw text at the moment the button is
        // pressed.
        shoppingOrderDetails.setReceiptNumber(receiptNo_Edtxt.getText().toString());
        shoppingOrderDetails.setCurrency(""+currencyId);
        shoppingOrderDetails.setTotalPayment(totalPayment_Edtxt.getText().toString());
        request.setShoppingOrderDetails(shoppingOrderDetails);
        // The object sent by the add button is request; this wrapper is only stored in a field.
        shoppingDVD_request = new ShoppingDVD_Request(request);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_choose_shop_category, container, false);

        shopListSpinner = (Spinner) rootView.findViewById(R.id.shopList_spinnerId);
        shopCategoryListSpinner = (Spinner) rootView.findViewById(R.id.shopCategoryList_spinnerId);
        add_OnShopping_Cycle_Btn = (Button) rootView.findViewById(R.id.Add_OnShopping_Cycle_Btn);
        totalPayment_Edtxt = (EditText) rootView.findViewById(R.id.totalPayment_editText);
        receiptNo_Edtxt = (EditText) rootView.findViewById(R.id.receiptNo_editText);
        currencySpinner = (Spinner) rootView.findViewById(R.id.totalPaymentCurrency_spinner);
        // Limits the total payment to at most six characters.
        totalPayment_Edtxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // set shop list data.
        ArrayAdapter<ShopModel> spinnerArrayAdapter = new ArrayAdapter<ShopModel>(rootView.getContext(), android.R.layout.simple_spinner_dropdown_item, new ArrayList<>(ApiMethods.shopModelSet));

        // Selecting a shop rebuilds the category spinner's adapter each time.
        shopListSpinner.setAdapter(spinnerArrayAdapter);
        shopListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The shop id must be numeric text, or Integer.valueOf throws. The map must hold a
                // list for every shop id, since a missing key yields null and copying null into an
                // ArrayList throws.
                selectedShopId = Integer.valueOf(shopModelList.get(position).getShopId());
                List<ShopCategoryModel> shopCategoryModelList = shopcategoryMap.get(selectedShopId);
                ArrayAdapter<ShopCategoryModel> categoryModelArrayAdapter = new ArrayAdapter<ShopCategoryModel>
                        (rootView.getContext(), android.R.layout.simple_spinner_dropdown_item, new ArrayList<>(shopCategoryModelList));
                shopCategoryListSpinner.setAdapter(categoryModelArrayAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Shows a single prompt item in place of categories while no shop is selected.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("please Select Shop first");
                ArrayAdapter<String> categoryModelArrayAdapter = new ArrayAdapter<String>
                        (rootView.getContext(), android.R.layout.simple_spinner_dropdown_item, arrayList);
                shopCategoryListSpinner.setAdapter(categoryModelArrayAdapter);
            }
        });
        shopCategoryListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the same map list the category adapter was built from, so the position
                // matches the category shown.
                selectedCategoryId = shopcategoryMap.get(selectedShopId).get(position).getProductCategoryId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Positions 1 to 3 map to fixed currency ids. Position 0, or any other position,
                // leaves currencyId at 0, which blocks the add.
                switch (position) {
                    case 1:
                        currencyId = 5561;
                        break;
                    case 2:
                        currencyId = 18864;
                        break;
                    case 3:
                        currencyId = 51164;
                        break;
                    default:
                        currencyId = 0;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        add_OnShopping_Cycle_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // All three inputs are required. Otherwise only the first missing one is reported,
               // checked in the order payment, receipt, currency.
               if(!totalPayment_Edtxt.getText().toString().isEmpty()&&!receiptNo_Edtxt.getText().toString().isEmpty()&&currencyId!=0){
                   reuest_Build();
                   // The callback ignores its result, so the reset below runs right after the
                   // call, whatever the server answers.
                   ApiMethods.addShoppingDVD(v.getContext(), new ApiMethods.LoginCallback() {
                       @Override
                       public void loginData(boolean loggedIn) {

                       }

                   }, request);
                   // Fresh objects keep the next add from carrying over this order's people or
                   // details. Only the payment field is cleared; the receipt text and spinner
                   // choices stay.
                   request= new ShoppingDVD_Request.Request();
                   shoppingOrderDetails= new ShoppingDVD_Request.ShoppingOrderDetails();
                   categoryId = new ShoppingDVD_Request.ShoppingCategoryId();
                   peopleList = new ArrayList<>();
                   totalPayment_Edtxt.setText("");

               }else {
                   if(totalPayment_Edtxt.getText().toString().isEmpty())
                   UiUtil.showErrorMessage(v.getContext(), "Data required", "Please set total payment then press add.");
                   else if(receiptNo_Edtxt.getText().toString().isEmpty())
                   UiUtil.showErrorMessage(v.getContext(), "Data required", "Please set Receipt Number then press add.");
                   else if(currencyId==0)
                   UiUtil.showErrorMessage(v.getContext(), "Data required", "Please select currency then press add.");

               }
            }
        });
       return rootView;
    }

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
