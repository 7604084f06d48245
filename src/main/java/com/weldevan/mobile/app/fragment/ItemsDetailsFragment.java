/*
 * Shows and edits one part or tool line of a work order maintenance group, loading it from the
 * operation service and saving it back. The fragment reads its item ID, item type, work order ID,
 * action and designation from its arguments, then builds the form. In parallel it fills the
 * provided-by spinner and, for an existing item, fetches the item's details. Once fetched, the
 * details decide which fields are editable and fill the form. Saving copies the form back into the
 * shared MGItemInfo before the service call, then rebuilds the parent list screen through the
 * fragment manager.
 */
package com.weldevan.mobile.app.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevan.mobile.app.R;
import com.weldevan.mobile.app.adapter.AdapterSimpleSpinner;
import com.weldevan.mobile.app.common.fragment.CommonDetailFragment;
import com.weldevan.mobile.app.info.MGItemInfo;
import com.weldevan.mobile.app.info.SpnSimpleInfo;
import com.weldevan.mobile.app.service.CommonServices;
import com.weldevan.mobile.app.service.OperationServices;
import com.weldevan.mobile.app.utils.EnumGlobal;
import com.weldevan.mobile.app.utils.GlobalApp;
import com.weldevan.mobile.app.utils.Validation;

import java.util.ArrayList;
import java.util.List;

public class ItemsDetailsFragment  extends CommonDetailFragment{
    /**
     * Argument key for whether the item already has quantity in transactions; EnableControl reads
     * it and passes it to setIsHaveQtyInTransaction.
     */
    public static final String ARG_IS_HAVE_QTY_IN_TRANS = "com.weldevan.tech.app.ishaveqtyintransaction";
    public static final String ARG_ITEM_ID = "com.weldevan.tech.app.itemid";
    public static final String ARG_ITEM_TYPE = "com.weldevan.tech.app.itemtype";
    /**
     * Back-stack names popped inclusively by CallBackMGList, one for the parts list and one for
     * the tools list.
     */
    public static final String TAG_PARTS = "com.weldevan.tech.app.partsfragment";
    public static final String TAG_TOOLS = "com.weldevan.tech.app.toolsfragment";

    private TextView lblID;
    private EditText txtName;
    private EditText txtPlanQty;
    private EditText txtIssuedQty;
    private TextView lblTotalUsedQty;
    private EditText txtTotalUsedQty;
    private Spinner spnProvidedBy;
    private CheckBox chkSR;
    private Button btnTransaction;
    private View mRoot;

    private List<SpnSimpleInfo> mProvidedByList;
    private AdapterSimpleSpinner mAdapterOfProvidedBy;
    /**
     * Above zero, this grants edit rights on items created by other users, as checked after the
     * details are fetched.
     */
    private int mHightDesignationID;
    private String mItemType;
    /**
     * Shared item record: BindArguments sets its ID, the details task replaces it, BindControl
     * reads it into the form, and BindObject writes the form back into it.
     */
    private MGItemInfo mMGItemInfo;
    private int mWorkOrderID;
    private EnumGlobal.Action mAction;
    private Boolean mIsHaveQtyInTransaction;

    /**
     * Lazily creates an empty list, so a null set by a failed provided-by load still yields an
     * empty spinner adapter rather than null.
     */
    public List<SpnSimpleInfo> getProvidedByList() {
        if(mProvidedByList == null) {
            mProvidedByList = new ArrayList<>();
        }
        return mProvidedByList;
    }

    public void setProvidedByList(List<SpnSimpleInfo> mProvidedByList) {
        this.mProvidedByList = mProvidedByList;
    }

    public int getHightDesignationID() {
        return mHightDesignationID;
    }

    public void setHightDesignationID(int mHightDesignationID) {
        this.mHightDesignationID = mHightDesignationID;
    }

    public String getItemType() {
        return mItemType;
    }

    public void setItemType(String mItemType) {
        this.mItemType = mItemType;
    }

    /**
     * Lazily creates an empty record, so ID checks such as getID() == 0 work before any details
     * are fetched.
     */
    public MGItemInfo getMGItemInfo() {
        if(mMGItemInfo == null){
            mMGItemInfo = new MGItemInfo();
        }
        return mMGItemInfo;
    }

    public void setMGItemInfo(MGItemInfo aMGItemInfo) {
        this.mMGItemInfo = aMGItemInfo;
    }

    public Boolean getIsHaveQtyInTransaction() {
        if (mIsHaveQtyInTransaction == null){
            mIsHaveQtyInTransaction = false;
        }
        return mIsHaveQtyInTransaction;
    }

    /**
     * Only affects parts: the spinner is enabled only when no quantity is in transactions and the
     * spinner tag, set by EnableControl to the own-records flag, reads true; every other part case
     * disables it, and tools are left unchanged.
     */
    public void setIsHaveQtyInTransaction(Boolean aIsHaveQtyInTransaction) {
        this.mIsHaveQtyInTransaction = aIsHaveQtyInTransaction;

        if(this.IsPart())
        {
            if(!aIsHaveQtyInTransaction && Boolean.parseBoolean(spnProvidedBy.getTag().toString())){
                spnProvidedBy.setEnabled(true);
            }
            else if(!aIsHaveQtyInTransaction)
            {
                spnProvidedBy.setEnabled(false);
            }
            else if(aIsHaveQtyInTransaction)
            {
                spnProvidedBy.setEnabled(false);
            }
        }
    }

    public static ItemsDetailsFragment newInstance(Context c) {
        ItemsDetailsFragment f = new ItemsDetailsFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // The views must be inflated and found before LoadData, because LoadData and its tasks set
        // text and enabled state on them.
        mRoot = (ViewGroup) inflater.inflate(R.layout.fragment_mg_item_details, null);
        setupUI(mRoot);

        // Resets the designation to zero, so a missing argument leaves the user without the
        // higher-designation edit right.
        setHightDesignationID(0);

        // Arguments are read before LoadData because the title, the item type check and the
        // details fetch all depend on the item ID, type and action.
        BindArguments();

        FindControl();

        LoadData();

        return mRoot;
    }

    private void BindArguments() {
        if (getArguments() != null) {
            getMGItemInfo().setID(getArguments().getInt(ARG_ITEM_ID));
            mItemType = getArguments().getString(ARG_ITEM_TYPE);

            // The work order ID is kept for the details fetch, the save call and the transaction
            // list arguments.
            mWorkOrderID = getArguments().getInt("com.weldevan.tech.app.DetailsID");

            // The action is parsed only when present; otherwise mAction stays null, which every
            // check here treats as a non-View (editable) mode.
            if(getArguments().getString("com.weldevan.tech.app.DetailsAction") != null) {
                mAction = EnumGlobal.Action.valueOf(getArguments().getString("com.weldevan.tech.app.DetailsAction"));
            }
            this.setHightDesignationID(getArguments().getInt("com.weldevan.tech.app.highestdesignationid"));

        }
    }

    protected void FindControl() {
        lblID = (TextView) mRoot.findViewById(R.id.lblID);
        txtName = (EditText) mRoot.findViewById(R.id.txtName);
        txtPlanQty = (EditText) mRoot.findViewById(R.id.txtPlanQty);
        txtIssuedQty = (EditText) mRoot.findViewById(R.id.txtIssuedQty);
        lblTotalUsedQty = (TextView) mRoot.findViewById(R.id.lblTotalUsedQty);
        txtTotalUsedQty = (EditText) mRoot.findViewById(R.id.txtTotalUsedQty);
        spnProvidedBy = (Spinner) mRoot.findViewById(R.id.spnProvidedBy);
        spnProvidedBy.setOnItemSelectedListener(spnProvidedBy_ItemSelectedListener);
        chkSR = (CheckBox) mRoot.findViewById(R.id.chkSR);
        btnTransaction = (Button) mRoot.findViewById(R.id.btnTransaction);

        btnTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallItemTransList();
            }
        });
    }

    /**
     * The title is chosen from type and action: for a tool ("I"), View mode shows the view title,
     * ID 0 shows the new title, and any other ID shows the edit title; parts follow the same rule
     * with part titles.
     */
    private void LoadData(){
        if(getItemType().equals(EnumGlobal.MGTypeShortCode.I.toString())){
            if (mAction == EnumGlobal.Action.View)
                SetActionBarTitle(getString(R.string.pc_ViewTool));
            else
                SetActionBarTitle(getMGItemInfo().getID() == 0 ? getString(R.string.pc_NewTool) : getString(R.string.pc_EditTool));
        }
        else {
            if (mAction == EnumGlobal.Action.View)
                SetActionBarTitle(getString(R.string.pc_ViewPart));
            else
                SetActionBarTitle(getMGItemInfo().getID() == 0 ? getString(R.string.pc_NewPart) : getString(R.string.pc_EditPart));
        }

        // With AsyncTask's default serial execution, the provided-by list loads before the details
        // task, so the spinner has entries when BindControl later selects one.
        LoadProvidedByReferences();
        ClearProperties();

        // A new (ad hoc) item has nothing to fetch, so its controls are enabled at once, as if
        // owned by the current user.
        if(getMGItemInfo().getID() != 0) {
            new AsyncGetWOMaintGroupItemDetails().execute();
        }
        else{
            this.EnableControl(true);
        }
    }

    private void LoadProvidedByReferences(){
        if(spnProvidedBy != null)
            new AsyncGetProvidedBy().execute();
    }

    private Boolean IsPart(){
        return getItemType().equals("P");
    }

    /**
     * aIsOwnRecords is true when the current user created the item, when it is new, or when the
     * user has a higher designation; View mode disables every input regardless.
     */
    private void EnableControl(Boolean aIsOwnRecords){
        if (mAction == EnumGlobal.Action.View){
            spnProvidedBy.setEnabled(false);
            txtPlanQty.setEnabled(false);
            txtName.setEnabled(false);
            txtTotalUsedQty.setEnabled(false);
            txtIssuedQty.setEnabled(false);
            chkSR.setEnabled(false);
        }
        else {
            Boolean l_isParts = this.IsPart();
            Boolean l_isAdhoc = getMGItemInfo().getID() <= 0;
            Boolean l_isOwnRecords = aIsOwnRecords;

            // The own-records flag is stored on the spinner's tag so setIsHaveQtyInTransaction can
            // re-check it later when deciding whether to re-enable the spinner.
            spnProvidedBy.setTag(l_isOwnRecords);

            spnProvidedBy.setEnabled(l_isOwnRecords);
            txtPlanQty.setEnabled(l_isOwnRecords);
            txtName.setEnabled(l_isAdhoc);
            txtTotalUsedQty.setEnabled(l_isAdhoc);
            // This overrides the ad hoc rule just above: used quantity is editable unless the item
            // already exists and is provided by Own.
            if(getMGItemInfo().getProvidedBy() == EnumGlobal.ProvidedBy.Own.toInt() && !l_isAdhoc)
                txtTotalUsedQty.setEnabled(false);
            else
                txtTotalUsedQty.setEnabled(true);

            // The transaction button shows only for parts that already have an ID; used quantity
            // and its label are shown only for parts.
            btnTransaction.setVisibility((l_isParts ? ((getMGItemInfo().getID() > 0) ? View.VISIBLE : View.INVISIBLE ) : View.INVISIBLE ));
            txtTotalUsedQty.setVisibility(l_isParts ? View.VISIBLE : View.INVISIBLE);
            lblTotalUsedQty.setVisibility(l_isParts ? View.VISIBLE : View.INVISIBLE);

            // Runs last so the transaction rule can disable the spinner after it was enabled
            // above.
            this.setIsHaveQtyInTransaction(getArguments().getBoolean(ARG_IS_HAVE_QTY_IN_TRANS));
        }
    }

    /**
     * Sets defaults before any fetch, so a new item starts at 0.00 quantities, unchecked, with the
     * first provided-by entry.
     */
    protected void ClearProperties() {
        if(getMGItemInfo().getID() == 0) {
            lblID.setText(getString(R.string.tx_Adhoc));
        }
        txtIssuedQty.setText("0.00");
        txtPlanQty.setText("0.00");
        txtTotalUsedQty.setText("0.00");
        chkSR.setChecked(false);
        spnProvidedBy.setSelection(0);
    }

    /**
     * Called after EnableControl, so the spinner tag is already set when setIsHaveQtyInTransaction
     * runs here.
     */
    protected void BindControl() {
        super.BindControl();
        lblID.setText(getMGItemInfo().getCode());
        txtName.setText(getMGItemInfo().getName());
        txtPlanQty.setText(String.valueOf(getMGItemInfo().getPlannedQty()));
        txtIssuedQty.setText(String.valueOf(getMGItemInfo().getIssuedQty()));
        txtTotalUsedQty.setText(String.valueOf(getMGItemInfo().getUsedQty()));

        // An existing Own item with non-zero used quantity counts as having transactions, which
        // disables the spinner for parts.
        if(getMGItemInfo().getID() > 0 && getMGItemInfo().getUsedQty() != 0 && getMGItemInfo().getProvidedBy() == EnumGlobal.ProvidedBy.Own.toInt())
            setIsHaveQtyInTransaction(true);
        // Provided-by values are stored one-based and spinner positions are zero-based: a value of
        // 2 selects position 1.
        spnProvidedBy.setSelection(getMGItemInfo().getProvidedBy() - 1);
        if(chkSR != null)
            chkSR.setChecked(getMGItemInfo().getSR());
    }

    protected void BindObject(){
        super.BindObject();

        // An item ID of 0 marks an Add; in that case the record also gets cleared work order flags
        // and the current user as its owner.
        getMGItemInfo().setAction(getMGItemInfo().getID() == 0 ? EnumGlobal.Action.Add.toInt() : EnumGlobal.Action.Edit.toInt() );
        if(getMGItemInfo().getAction() == EnumGlobal.Action.Add.toInt()){
            getMGItemInfo().setWO(false);
            getMGItemInfo().setWI(false);
            getMGItemInfo().setIsFromWO(false);
            getMGItemInfo().setAptiUserID(GlobalApp.helper.GetUserID());
            getMGItemInfo().setID(0);
        }

        getMGItemInfo().setCode(lblID.getText().toString());
        getMGItemInfo().setName(txtName.getText().toString());
        // Quantities are parsed from the text fields, so non-numeric text throws here; the save
        // task's catch turns that into a failed save.
        getMGItemInfo().setPlannedQty(Double.valueOf(txtPlanQty.getText().toString()));
        getMGItemInfo().setIssuedQty(Double.valueOf(txtIssuedQty.getText().toString()));
        getMGItemInfo().setSR(chkSR.isChecked());
        // Converts back to one-based: position 0 is saved as provided-by 1.
        getMGItemInfo().setProvidedBy(spnProvidedBy.getSelectedItemPosition() + 1);

        // For an existing Own part the form's used quantity is not sent, and 0.00 is saved
        // instead.
        if(getMGItemInfo().getID() > 0 && getMGItemInfo().getProvidedBy() == EnumGlobal.ProvidedBy.Own.toInt() && IsPart())
            getMGItemInfo().setUsedQty(0.00);
        else
            getMGItemInfo().setUsedQty(Double.valueOf(txtTotalUsedQty.getText().toString()));
    }

    /**
     * Only the first failing field is flagged: planned quantity is checked only when the name has
     * text.
     */
    protected Boolean IsValid(){
        super.IsValid();
        Boolean l_isValid = true;

        if(!Validation.hasText(txtName, getString(R.string.am_RequiredField)))
            l_isValid = false;
        else
        if(l_isValid && !Validation.hasNumberLessThanEqualZero(txtPlanQty, getString(R.string.am_CannotLassThanOrEqualZero)))
            l_isValid = false;

        return l_isValid;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // View mode gets no save or cancel menu, so the form cannot be submitted.
        if (mAction != EnumGlobal.Action.View) {
            inflater.inflate(R.menu.details_action_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            // The save task runs only after validation passes; a failed check leaves the form open
            // with the field messages.
            case R.id.me_Save:
                if (this.IsValid()) {
                    new AsyncSaveItemDetails().execute();
                }
                break;
            case R.id.me_Cancel:
                CallBackMGList(false);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The flag 1 is FragmentManager's inclusive pop, removing the named entry and everything above
     * it. After a save, both parts and tools rebuild the maintenance group details screen on the
     * matching tab. Cancel rebuilds it only for parts; for tools it just pops back to the tools
     * list.
     */
    private void CallBackMGList(Boolean aIsSave){
        int l_WorkOrderID = getArguments().getInt("com.weldevan.tech.app.DetailsID");
        int l_designationID = getArguments().getInt("com.weldevan.tech.app.highestdesignationid");
        if(aIsSave){
            if(IsPart())
                getCommonFragmentMgr().popBackStack(TAG_PARTS, 1);
            else
                getCommonFragmentMgr().popBackStack(TAG_TOOLS, 1);
            getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.workordermaintgroupdetailsfragment",1);
            getAccessFragment().ReplaceWOMaintGroupDetailsFragment(l_WorkOrderID, l_designationID, null, IsPart() ? getString(R.string.tb_Parts) : getString(R.string.tb_Tools),getCommonFragmentMgr());
        }
        else{
            if(IsPart()){
                getCommonFragmentMgr().popBackStack(TAG_PARTS, 1);
                getCommonFragmentMgr().popBackStack("com.weldevan.tech.app.workordermaintgroupdetailsfragment",1);
                getAccessFragment().ReplaceWOMaintGroupDetailsFragment(l_WorkOrderID, l_designationID, null,IsPart() ? getString(R.string.tb_Parts) : getString(R.string.tb_Tools) ,getCommonFragmentMgr());
            }
            else
                getCommonFragmentMgr().popBackStack(TAG_TOOLS, 1);
        }
    }

    /**
     * Passes the current name and used quantity text to the transaction list, so unsaved edits in
     * those fields go with it; the used quantity must parse as a number.
     */
    private void CallItemTransList(){
        MGItemTransactionListFragment l_fragment = new MGItemTransactionListFragment();

        int l_itemID = getMGItemInfo().getID();

        Bundle l_argument = new Bundle();
        l_argument.putInt("com.weldevan.tech.app.DetailsID", mWorkOrderID);
        l_argument.putString("com.weldevan.tech.app.itemname", txtName.getText().toString());
        l_argument.putInt(ARG_ITEM_ID, l_itemID);
        l_argument.putDouble("com.weldevan.tech.app.totalusedqty", Double.parseDouble(txtTotalUsedQty.getText().toString()));

        if(mAction != null) {
            l_argument.putString("com.weldevan.tech.app.DetailsAction", mAction.toString());
        }

        l_fragment.setArguments(l_argument);
        getAccessFragment().ReplaceFragment(l_fragment ,"com.weldevan.tech.app.itemtransactionlistfragment",R.id.detail_container, getCommonFragmentMgr());
    }

    /**
     * The saving/updating dialog title follows the item ID: 0 shows saving, any other ID shows
     * updating.
     */
    private class AsyncSaveItemDetails extends AsyncTask<Integer, Void, Boolean> {
        ProgressDialog mProgressDialog;

        @Override
        protected Boolean doInBackground(Integer... params) {
            OperationServices l_serviceCall = new OperationServices();
            Boolean b;

            try {
                // The form is copied into the record inside the try, so a parse error gives false
                // rather than crashing the task.
                BindObject();
                b = l_serviceCall.SaveMGItemByObject(mWorkOrderID, GlobalApp.helper.GetUserName(), getItemType(), getMGItemInfo());
            }catch (Exception e) {
                e.printStackTrace();
                b = false;
            }
            return b;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getActivity(),
                    getMGItemInfo().getID() == 0 ? getString(R.string.am_Saving) : getString(R.string.am_Updating),
                    getString(R.string.am_PleaseWait), true);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mProgressDialog.dismiss();
            super.onPostExecute(result);
            // Returns to the list only when the save succeeded; otherwise the form stays open.
            if (result) {
                CallBackMGList(true);
            } else {
                Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches by item ID, autokey and work order ID; a service exception is reported as a null
     * result.
     */
    private class AsyncGetWOMaintGroupItemDetails extends AsyncTask<Integer, Void, MGItemInfo> {
        ProgressDialog mProgressDialog;
        @Override
        protected MGItemInfo doInBackground(Integer... aWOIDs) {
            OperationServices l_serviceCall = new OperationServices();
            MGItemInfo info;
            try {
                info = l_serviceCall.GetWOMaintGroupItemDetails(getMGItemInfo().getID(), getMGItemInfo().getAutokey(), mWorkOrderID, getItemType());
            }catch (Exception e) {
                e.printStackTrace();
                info = null;
            }
            return info;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Loading), getString(R.string.am_PleaseWait), true);
        }
        @Override
        protected void onPostExecute(MGItemInfo aInfo) {
            mProgressDialog.dismiss();
            try {
                // If the fetch failed, aInfo is null and the screen returns to the list.
                // Exceptions while binding are ignored.
                if (aInfo == null) {
                    Toast.makeText(getActivity(), getString(R.string.am_ErrorMessage), Toast.LENGTH_LONG).show();
                    CallBackMGList(false);
                    return;
                }
                setMGItemInfo(aInfo);
                // Edit rights come from ownership or designation: a user who did not create the
                // item can still edit it when mHightDesignationID is, for example, 3.
                EnableControl(getMGItemInfo().getAptiUserID() == GlobalApp.helper.GetUserID() || mHightDesignationID > 0);
                // EnableControl must run before BindControl, since BindControl may then set the
                // transaction flag to true and disable the spinner.
                BindControl();
            } catch (Exception ex) {}
        }
    }

    /**
     * On a service failure the list is null; the getter then supplies an empty list, so the
     * spinner ends up with no entries.
     */
    private class AsyncGetProvidedBy extends AsyncTask<Integer, Void, List<SpnSimpleInfo>> {
        ProgressDialog mProgressDialog;

        @Override
        protected List<SpnSimpleInfo> doInBackground(Integer... aWOIDs) {
            CommonServices l_serviceCall = new CommonServices();
            List<SpnSimpleInfo> list;

            try {
                list = l_serviceCall.GetProvidedBy();
            }catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getActivity(), getString(R.string.am_Loading), getString(R.string.am_PleaseWait), true);
        }

        @Override
        protected void onPostExecute(List<SpnSimpleInfo> aInfoList) {
            mProgressDialog.dismiss();
            try {
                setProvidedByList(aInfoList);

                mAdapterOfProvidedBy = new AdapterSimpleSpinner(
                        getActivity(), R.layout.simple_spinner_item, getProvidedByList(), false);

                spnProvidedBy.setAdapter(mAdapterOfProvidedBy);
            } catch (Exception ex) {}
        }
    }
    /**
     * Only parts react. For a new item, or an existing one with a later entry (position above 0),
     * used quantity becomes editable outside View mode and the transaction button hides; an
     * existing item at position 0 disables used quantity and shows the button instead.
     */
    AdapterView.OnItemSelectedListener spnProvidedBy_ItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> aParent, View aView,
                                   int aPostion, long aId) {

            if(IsPart()) {
                if ((getMGItemInfo().getID() > 0 && aPostion > 0) || getMGItemInfo().getID() <= 0 ){
                    if (mAction == EnumGlobal.Action.View)
                        txtTotalUsedQty.setEnabled(false);
                    else
                        txtTotalUsedQty.setEnabled(true);

                    btnTransaction.setVisibility(View.INVISIBLE);
                }
                else{
                    txtTotalUsedQty.setEnabled(false);
                    btnTransaction.setVisibility(View.VISIBLE);
                }
            }
        }
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}
