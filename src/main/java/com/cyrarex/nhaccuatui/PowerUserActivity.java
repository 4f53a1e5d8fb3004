/*
 * Sells VIP time through in-app billing and the server. onCreate binds the four product rows,
 * hides them and the trial button, shows the stored VIP status, creates the billing helper and
 * requests the product list. A purchase goes from purchase through the billing screen, whose
 * result onActivityResult hands to the helper, to onPurchaseFinished, which posts the bought sku
 * to the server. Trial and gift code buttons post straight to the server, each with its own
 * response handler. The fields and methods without private are open to those handler classes in
 * this package.
 */
package com.cyrarex.nhaccuatui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrarex.app.AppSettings;
import com.cyrarex.dataloader.DataLoader;
import com.cyrarex.dataloader.URLProvider;
import com.cyrarex.iap.billing.BillingHelper;
import com.cyrarex.iap.billing.IapProduct;
import com.cyrarex.iap.billing.IapPurchaseListener;
import com.cyrarex.iap.billing.IapResponse;
import com.cyrarex.logging.Logger;
import com.cyrarex.model.LoginObject;
import com.cyrarex.model.ProductData;
import com.cyrarex.policy.BaseFragmentActivity;
import com.cyrarex.util.AppUtils;

import vn.cyrarex.nhaccuatui.R;

/**
 * VIP purchase: four products from the server, bought through in-app billing; the server then
 * confirms the payment and returns the updated account. A gift code and a free trial are also
 * redeemed by the server.
 */
public class PowerUserActivity extends BaseFragmentActivity implements View.OnClickListener,
		IapPurchaseListener {

	ProductData productData;
	View containerLayout;
	/**
	 * Product rows one to four, each with a price text and a period text bound in onCreate in the
	 * same order.
	 */
	View oneLayout, twoLayout, threeLayout, fourLayout;
	TextView oneTxt, txtoneTime, twoTxt, txttwoTime, threeTxt, threeTxtTime, fourTxt, fourTxtTime;
	private TextView trialButton;
	private TextView vipStatusTxt;
	private EditText giftCodeInput;
	/**
	 * Null until onCreate creates it; onActivityResult and onDestroy both check for that.
	 */
	private BillingHelper billingHelper;

	/**
	 * The billing helper answers onPurchaseFinished.
	 */
	final void purchase(String productId) {
		// This activity is both the context of the billing screen and the listener that gets the
		// result.
		billingHelper.launchPurchaseFlow(this, productId, 10001, this, "");
	}

	/**
	 * The trial button shows only while trial days are left.
	 */
	final void showTrialDays(int days) {
		if (days > 0) {
			// The count fills the placeholder of trial_days, so 7 days puts 7 into the button
			// text.
			trialButton.setText(getString(R.string.trial_days, days));
			trialButton.setVisibility(View.VISIBLE);
		} else {
			trialButton.setVisibility(View.GONE);
		}
	}

	final void updateUserInfo(LoginObject user) {
		// A null user leaves the stored account unchanged, but the status view is still refreshed.
		if (user != null) {
			AppUtils.updateAccount(this, user, "");
		}
		refreshViews();
	}

	/**
	 * Shows the expiry date while the account is a power user.
	 */
	final void refreshViews() {
		if (AppSettings.getInstance().isPowerUser) {
			// The expiry text is shown as stored in AppSettings, with no formatting here.
			vipStatusTxt.setText(AppSettings.getInstance().powerUserExpire);
			vipStatusTxt.setVisibility(View.VISIBLE);
		} else {
			vipStatusTxt.setVisibility(View.GONE);
		}
	}

	final void finishPayment(String source) {
		// The source tag goes only to the log; the views are then read again from AppSettings, so
		// an account stored before this call shows.
		Logger.log("finishPayment " + source);
		refreshViews();
	}

	/**
	 * A paid purchase is confirmed with the server, which grants the VIP period.
	 */
	@Override
	public void onPurchaseFinished(IapResponse response, IapProduct product) {
		// A success without a product is handled as a failed payment.
		if (response.isSuccess() && product != null) {
			// The VIP period is granted by the server's reply, not by the billing result itself.
			DataLoader.postVipPayment(product.sku, new VipPaymentResponseHandler(this, "GooglePlay"));
		} else {
			Toast.makeText(this, getString(R.string.payment_nosuccess), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_return_layout:
				finish();
				break;

			case R.id.trial_btn:
				DataLoader.postTrial(new TrialResponseHandler(this));
				break;

			case R.id.giftcode_btn:
				// Spaces around the typed code are trimmed before it is posted.
				DataLoader.postGiftCode(giftCodeInput.getText().toString().trim(),
						new GiftCodeResponseHandler(this));
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The purchase result goes to the billing helper first.
		if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			// Before onCreate creates the helper, every result takes this default path.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.power_user_activity);

		containerLayout = findViewById(R.id.power_user_container);
		oneLayout = findViewById(R.id.product_one_layout);
		twoLayout = findViewById(R.id.product_two_layout);
		threeLayout = findViewById(R.id.product_three_layout);
		fourLayout = findViewById(R.id.product_four_layout);
		oneTxt = (TextView) findViewById(R.id.product_one_price);
		txtoneTime = (TextView) findViewById(R.id.product_one_time);
		twoTxt = (TextView) findViewById(R.id.product_two_price);
		txttwoTime = (TextView) findViewById(R.id.product_two_time);
		threeTxt = (TextView) findViewById(R.id.product_three_price);
		threeTxtTime = (TextView) findViewById(R.id.product_three_time);
		fourTxt = (TextView) findViewById(R.id.product_four_price);
		fourTxtTime = (TextView) findViewById(R.id.product_four_time);
		trialButton = (TextView) findViewById(R.id.trial_btn);
		vipStatusTxt = (TextView) findViewById(R.id.vip_status);
		giftCodeInput = (EditText) findViewById(R.id.giftcode_input);

		findViewById(R.id.title_return_layout).setOnClickListener(this);
		trialButton.setOnClickListener(this);
		findViewById(R.id.giftcode_btn).setOnClickListener(this);

		// The products show once the list has loaded.
		containerLayout.setVisibility(View.INVISIBLE);
		// The trial button stays hidden until a later call passes a count above zero.
		showTrialDays(0);
		// The stored VIP status shows at once, before any server reply.
		refreshViews();

		billingHelper = new BillingHelper(this);
		// The product list reply goes to ProductListResponseHandler with this activity.
		DataLoader.get(URLProvider.getProductList(), false, new ProductListResponseHandler(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (billingHelper != null) {
			// Releases the billing connection when the screen is destroyed.
			billingHelper.dispose();
		}
	}
}
