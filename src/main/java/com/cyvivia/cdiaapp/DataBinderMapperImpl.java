/*
 * Maps the app's nineteen data-bound layouts to their binding classes for the AndroidX data
 * binding library. getDataBinder turns a layout resource id into a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected string for that
 * layout, and constructs the matching binding. getLayoutId goes the other way, from a tag string
 * to a resource id, through InnerLayoutIdLookup, and convertBrIdToString turns a binding variable
 * id into its name through InnerBrLookup. Every table is filled in a static initializer and only
 * read afterwards. collectDependencies adds the base adapters mapper so that the library's own
 * bindings are also found.
 */
package com.cyvivia.cdiaapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvivia.cdiaapp.databinding.ActivitySignInBindingImpl;
import com.cyvivia.cdiaapp.databinding.AddItemRowBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiItemDetailsBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiItemEditBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiListHeaderBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiNoteBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiOrderDetailsBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiPlaceOrderAddInfoBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiPlaceOrderBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiPlaceOrderPosBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiPlaceOrderShipDayBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiPlaceOrderShipToBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiPlaceOrderVerificationBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiPriceHeaderBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiQuoteDetailsBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiQuotePriceBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiSchedulerCardBindingImpl;
import com.cyvivia.cdiaapp.databinding.CdiSchedulerItemBindingImpl;
import com.cyvivia.cdiaapp.databinding.SchedulerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal numbers run from 1 to 19 with no gaps. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, so 0 can only mean that a layout is not one of these; a new
   * layout needs a new unused number, an entry in the static block and a case in the switch.
   */
  private static final int LAYOUT_ACTIVITYSIGNIN = 1;

  private static final int LAYOUT_ADDITEMROW = 2;

  private static final int LAYOUT_CDIITEMDETAILS = 3;

  private static final int LAYOUT_CDIITEMEDIT = 4;

  private static final int LAYOUT_CDILISTHEADER = 5;

  private static final int LAYOUT_CDINOTE = 6;

  private static final int LAYOUT_CDIORDERDETAILS = 7;

  private static final int LAYOUT_CDIPLACEORDER = 8;

  private static final int LAYOUT_CDIPLACEORDERADDINFO = 9;

  private static final int LAYOUT_CDIPLACEORDERPOS = 10;

  private static final int LAYOUT_CDIPLACEORDERSHIPDAY = 11;

  private static final int LAYOUT_CDIPLACEORDERSHIPTO = 12;

  private static final int LAYOUT_CDIPLACEORDERVERIFICATION = 13;

  private static final int LAYOUT_CDIPRICEHEADER = 14;

  private static final int LAYOUT_CDIQUOTEDETAILS = 15;

  private static final int LAYOUT_CDIQUOTEPRICE = 16;

  private static final int LAYOUT_CDISCHEDULERCARD = 17;

  private static final int LAYOUT_CDISCHEDULERITEM = 18;

  private static final int LAYOUT_SCHEDULER = 19;

  /**
   * Capacity 19 matches the nineteen entries put below, so the array never has to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Resource ids are translated into the fixed constants above because a switch needs constant
    // case labels; each R.layout id here must pair with exactly one constant, or getDataBinder
    // will build the wrong binding class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_in, LAYOUT_ACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_item_row, LAYOUT_ADDITEMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_item_details, LAYOUT_CDIITEMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_item_edit, LAYOUT_CDIITEMEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_list_header, LAYOUT_CDILISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_note, LAYOUT_CDINOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_order_details, LAYOUT_CDIORDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_place_order, LAYOUT_CDIPLACEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_place_order_add_info, LAYOUT_CDIPLACEORDERADDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_place_order_pos, LAYOUT_CDIPLACEORDERPOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_place_order_ship_day, LAYOUT_CDIPLACEORDERSHIPDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_place_order_ship_to, LAYOUT_CDIPLACEORDERSHIPTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_place_order_verification, LAYOUT_CDIPLACEORDERVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_price_header, LAYOUT_CDIPRICEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_quote_details, LAYOUT_CDIQUOTEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_quote_price, LAYOUT_CDIQUOTEPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_scheduler_card, LAYOUT_CDISCHEDULERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cdi_scheduler_item, LAYOUT_CDISCHEDULERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scheduler, LAYOUT_SCHEDULER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table gives 0; for example, a layout without data binding skips the
    // whole block and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view says which layout variant was inflated, so a known layout whose
      // root has no tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSIGNIN: {
          // Each tag has the form "layout/<layout name>_0". Calling equals on the literal means a
          // non-String tag never matches. For example, a root tagged "layout/activity_sign_in_0"
          // yields an ActivitySignInBindingImpl, while any other tag for this layout falls through
          // to the exception, which includes the received tag.
          if ("layout/activity_sign_in_0".equals(tag)) {
            return new ActivitySignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDITEMROW: {
          if ("layout/add_item_row_0".equals(tag)) {
            return new AddItemRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_item_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIITEMDETAILS: {
          if ("layout/cdi_item_details_0".equals(tag)) {
            return new CdiItemDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_item_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIITEMEDIT: {
          if ("layout/cdi_item_edit_0".equals(tag)) {
            return new CdiItemEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_item_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_CDILISTHEADER: {
          if ("layout/cdi_list_header_0".equals(tag)) {
            return new CdiListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CDINOTE: {
          if ("layout/cdi_note_0".equals(tag)) {
            return new CdiNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_note is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIORDERDETAILS: {
          if ("layout/cdi_order_details_0".equals(tag)) {
            return new CdiOrderDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_order_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIPLACEORDER: {
          if ("layout/cdi_place_order_0".equals(tag)) {
            return new CdiPlaceOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_place_order is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIPLACEORDERADDINFO: {
          if ("layout/cdi_place_order_add_info_0".equals(tag)) {
            return new CdiPlaceOrderAddInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_place_order_add_info is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIPLACEORDERPOS: {
          if ("layout/cdi_place_order_pos_0".equals(tag)) {
            return new CdiPlaceOrderPosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_place_order_pos is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIPLACEORDERSHIPDAY: {
          if ("layout/cdi_place_order_ship_day_0".equals(tag)) {
            return new CdiPlaceOrderShipDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_place_order_ship_day is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIPLACEORDERSHIPTO: {
          if ("layout/cdi_place_order_ship_to_0".equals(tag)) {
            return new CdiPlaceOrderShipToBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_place_order_ship_to is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIPLACEORDERVERIFICATION: {
          if ("layout/cdi_place_order_verification_0".equals(tag)) {
            return new CdiPlaceOrderVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_place_order_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIPRICEHEADER: {
          if ("layout/cdi_price_header_0".equals(tag)) {
            return new CdiPriceHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_price_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIQUOTEDETAILS: {
          if ("layout/cdi_quote_details_0".equals(tag)) {
            return new CdiQuoteDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_quote_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CDIQUOTEPRICE: {
          if ("layout/cdi_quote_price_0".equals(tag)) {
            return new CdiQuotePriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_quote_price is invalid. Received: " + tag);
        }
        case  LAYOUT_CDISCHEDULERCARD: {
          if ("layout/cdi_scheduler_card_0".equals(tag)) {
            return new CdiSchedulerCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_scheduler_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CDISCHEDULERITEM: {
          if ("layout/cdi_scheduler_item_0".equals(tag)) {
            return new CdiSchedulerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cdi_scheduler_item is invalid. Received: " + tag);
        }
        // The last case follows the same pattern as the others; each case either returns a new
        // binding or throws, so no case falls through into the next.
        case  LAYOUT_SCHEDULER: {
          if ("layout/scheduler_0".equals(tag)) {
            return new SchedulerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scheduler is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because every matched case
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, which keeps views[0] below from
    // failing with a null reference or an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not examined here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout id passes the tag check and then reaches the
      // null return below; an untagged first view still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // The HashMap returns null for an unknown tag, and the null check before unboxing avoids a
    // NullPointerException; for example, "layout/scheduler_0" gives R.layout.scheduler and
    // "layout/scheduler_1" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id with no entry, so ids outside 0 to 81 give null
    // rather than throwing; for example, 30 gives "index" and 82 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is written out in full because the library mapper has the same simple name as this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from binding variable ids to their names. Being a nested static class, it is
   * only initialized when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0 to 81 are dense, so capacity 82 holds every entry; id 0 is "_all", and each later id
     * names one bindable property. An id added elsewhere must be added here with the same number,
     * or its name lookup gives null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(82);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "addressPresent");
      sKeys.put(2, "applied");
      sKeys.put(3, "baseHeight");
      sKeys.put(4, "callAhead");
      sKeys.put(5, "catwalkArray");
      sKeys.put(6, "catwalkIndex");
      sKeys.put(7, "companyName");
      sKeys.put(8, "conforming");
      sKeys.put(9, "contactName");
      sKeys.put(10, "contactPhone");
      sKeys.put(11, "contractorPo");
      sKeys.put(12, "custom");
      sKeys.put(13, "customizable");
      sKeys.put(14, "diameterArray");
      sKeys.put(15, "diameterIndex");
      sKeys.put(16, "distributorName");
      sKeys.put(17, "distributorPo");
      sKeys.put(18, "extensionArray");
      sKeys.put(19, "extensionIndex");
      sKeys.put(20, "frameArray");
      sKeys.put(21, "frameIndex");
      sKeys.put(22, "hasBaseHeight");
      sKeys.put(23, "hasConformingOption");
      sKeys.put(24, "hasLength");
      sKeys.put(25, "hasNewModel");
      sKeys.put(26, "hasOldModel");
      sKeys.put(27, "header");
      sKeys.put(28, "imageId");
      sKeys.put(29, "inchArray");
      sKeys.put(30, "index");
      sKeys.put(31, "isStaff");
      sKeys.put(32, "item");
      sKeys.put(33, "itemPriceViews");
      sKeys.put(34, "itemTypeImage");
      sKeys.put(35, "itemTypeName");
      sKeys.put(36, "jobTag");
      sKeys.put(37, "label");
      sKeys.put(38, "largescreen");
      sKeys.put(39, "lengthInchIndex");
      sKeys.put(40, "lengthInches");
      sKeys.put(41, "newModel");
      sKeys.put(42, "newModelHint");
      sKeys.put(43, "newModelId");
      sKeys.put(44, "newModelSearch");
      sKeys.put(45, "newPartId");
      sKeys.put(46, "newQuote");
      sKeys.put(47, "note");
      sKeys.put(48, "oldModel");
      sKeys.put(49, "oldModelHint");
      sKeys.put(50, "oldModelId");
      sKeys.put(51, "oldModelSearch");
      sKeys.put(52, "oldPartId");
      sKeys.put(53, "order");
      sKeys.put(54, "pitchArray");
      sKeys.put(55, "pitchIndex");
      sKeys.put(56, "price");
      sKeys.put(57, "priceOverride");
      sKeys.put(58, "qty");
      sKeys.put(59, "quote");
      sKeys.put(60, "quoteId");
      sKeys.put(61, "rtuTag");
      sKeys.put(62, "salesOrderNumber");
      sKeys.put(63, "shipToAddress");
      sKeys.put(64, "shipToCity");
      sKeys.put(65, "shipToName");
      sKeys.put(66, "shipToState");
      sKeys.put(67, "shipToStreet");
      sKeys.put(68, "shipToZip");
      sKeys.put(69, "showShipping");
      sKeys.put(70, "sideTypeArray");
      sKeys.put(71, "sideTypeIndex");
      sKeys.put(72, "spacingArray");
      sKeys.put(73, "spacingIndex");
      sKeys.put(74, "staff");
      sKeys.put(75, "task");
      sKeys.put(76, "totalPriceViews");
      sKeys.put(77, "typeId");
      sKeys.put(78, "userCCNames");
      sKeys.put(79, "widthInchIndex");
      sKeys.put(80, "widthInches");
      sKeys.put(81, "zones");
    }
  }

  /**
   * Holds the reverse table from tag to resource id used by getLayoutId, and is initialized only
   * on first use. Its keys must match the tag literals compared in getDataBinder character for
   * character, or the two methods will disagree about which layouts exist.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 19 matches the nineteen layouts, one tag for each.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_sign_in_0", com.cyvivia.cdiaapp.R.layout.activity_sign_in);
      sKeys.put("layout/add_item_row_0", com.cyvivia.cdiaapp.R.layout.add_item_row);
      sKeys.put("layout/cdi_item_details_0", com.cyvivia.cdiaapp.R.layout.cdi_item_details);
      sKeys.put("layout/cdi_item_edit_0", com.cyvivia.cdiaapp.R.layout.cdi_item_edit);
      sKeys.put("layout/cdi_list_header_0", com.cyvivia.cdiaapp.R.layout.cdi_list_header);
      sKeys.put("layout/cdi_note_0", com.cyvivia.cdiaapp.R.layout.cdi_note);
      sKeys.put("layout/cdi_order_details_0", com.cyvivia.cdiaapp.R.layout.cdi_order_details);
      sKeys.put("layout/cdi_place_order_0", com.cyvivia.cdiaapp.R.layout.cdi_place_order);
      sKeys.put("layout/cdi_place_order_add_info_0", com.cyvivia.cdiaapp.R.layout.cdi_place_order_add_info);
      sKeys.put("layout/cdi_place_order_pos_0", com.cyvivia.cdiaapp.R.layout.cdi_place_order_pos);
      sKeys.put("layout/cdi_place_order_ship_day_0", com.cyvivia.cdiaapp.R.layout.cdi_place_order_ship_day);
      sKeys.put("layout/cdi_place_order_ship_to_0", com.cyvivia.cdiaapp.R.layout.cdi_place_order_ship_to);
      sKeys.put("layout/cdi_place_order_verification_0", com.cyvivia.cdiaapp.R.layout.cdi_place_order_verification);
      sKeys.put("layout/cdi_price_header_0", com.cyvivia.cdiaapp.R.layout.cdi_price_header);
      sKeys.put("layout/cdi_quote_details_0", com.cyvivia.cdiaapp.R.layout.cdi_quote_details);
      sKeys.put("layout/cdi_quote_price_0", com.cyvivia.cdiaapp.R.layout.cdi_quote_price);
      sKeys.put("layout/cdi_scheduler_card_0", com.cyvivia.cdiaapp.R.layout.cdi_scheduler_card);
      sKeys.put("layout/cdi_scheduler_item_0", com.cyvivia.cdiaapp.R.layout.cdi_scheduler_item);
      sKeys.put("layout/scheduler_0", com.cyvivia.cdiaapp.R.layout.scheduler);
    }
  }
}
