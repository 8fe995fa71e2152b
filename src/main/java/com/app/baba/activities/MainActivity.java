/*
 * Runs the home screen of the app: a drawer menu, a bottom bar and a content frame that swaps
 * between the home, bid and funds fragments, while other entries open separate activities.
 * onCreate reads the stored user, login and splash data from PrefManager and copies the wallet
 * amount and user id into Config. The bottom-bar and drawer handlers read that stored user.
 * onResume pushes the wallet balance into the shared view model for the bound layout and registers
 * the back-press callback that onCreate built, and onDestroy removes it. Most navigation actions
 * are refused with a suspension dialog unless the user's app-active flag equals 1.
 */
package com.app.baba.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.app.baba.BuildConfig;
import com.app.baba.R;
import com.app.baba.chat.SupportEntryFlow;
import com.app.baba.databinding.ActivityMainBinding;
import com.app.baba.fragments.BidFragment;
import com.app.baba.fragments.FundsFragment;
import com.app.baba.fragments.HomeFragment;
import com.app.baba.interfaces.AppBarVisibilityListener;
import com.app.baba.models.Game;
import com.app.baba.models.LoginResponse;
import com.app.baba.models.SplashResponse;
import com.app.baba.models.User;
import com.app.baba.utils.Config;
import com.app.baba.utils.LogUtil;
import com.app.baba.utils.PrefManager;
import com.app.baba.utils.Util;
import com.app.baba.utils.ViewUtils;
import com.app.baba.viewmodel.SharedViewModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

/*
 * Used to go to home screen.
 * */

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, AppBarVisibilityListener {
    /**
     * Set in onCreate; every handler and showAppBar reach the views through it, so it stays null
     * if inflation fails.
     */
    private ActivityMainBinding binding;
    private PrefManager prefManager;
    SharedViewModel viewModel;
    List<Game> games;
    LoginResponse loginResponse;
    SplashResponse splashResponse;
    User user;
    /**
     * Time in milliseconds of the last back press that did not close the drawer; 0 means none yet,
     * so the first press never exits.
     */
    long mBackPressed = 0L;
    FirebaseAnalytics firebaseAnalytics;

    /**
     * Built in onCreate, added to the dispatcher in onResume and removed in onDestroy, so it is
     * registered only while this activity exists.
     */
    private OnBackPressedCallback onBackPressedCallback;

    /**
     * Puts all three bottom-bar icons and labels back to the #000000 tint; used when Home is
     * picked from the drawer so no bottom item stays highlighted.
     */
    private void resetNavigationMenusColor() {
        binding.bidImg.setColorFilter(Color.parseColor("#000000"));
        binding.bidTxt.setTextColor(Color.parseColor("#000000"));
        binding.passImg.setColorFilter(Color.parseColor("#000000"));
        binding.txtPass.setTextColor(Color.parseColor("#000000"));
        binding.fundImg.setColorFilter(Color.parseColor("#000000"));
        binding.txtFund.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Must run after setContentView, because it attaches the inset listener to the inflated drawer
     * layout.
     */
    private void setUpEdgeToEdge() {
        Window window = getWindow();
        // Let the content draw behind the status bar and navigation bar
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // Turns system bar insets into margins on the drawer layout; for example, insets of top 63
        // px and bottom 126 px give those margins, with left and right left as they are.
        ViewCompat.setOnApplyWindowInsetsListener(binding.myDrawerLayout, (v, windowInsets) -> {
            // Get system bar insets for status bar and navigation bar
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Apply insets as margins only on the top and bottom, leaving left/right unaffected
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.topMargin = insets.top;    // Top inset (status bar)
            params.bottomMargin = insets.bottom; // Bottom inset (navigation bar)
            v.setLayoutParams(params);

            // Returning the insets unconsumed lets child views still receive them.
            return windowInsets;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged and swallowed, so the activity stays open even if
        // part of the screen was not wired.
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            // The binding must exist before setUpEdgeToEdge and every listener below, since all of
            // them reach views through it.
            binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
            setUpEdgeToEdge();
            prefManager = PrefManager.getInstance();

            binding.navView.setNavigationItemSelectedListener(this);
            binding.navView.bringToFront();

            // Light-status-bar icons plus a transparent status bar let the gradient window
            // background show behind dark icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.gradiant_bg, null);
            getWindow().setBackgroundDrawable(drawable);

            // This inner try keeps a missing user or login response from stopping the listeners
            // and the first fragment set up after it; the failure is only logged.
            try {
                user = prefManager.getUsers();
                // Unchecked cast of the "games" extra; it is null when the launching intent did
                // not put one.
                games = (List<Game>) getIntent().getSerializableExtra("games");
                loginResponse = prefManager.getLoginResponse();
                splashResponse = prefManager.getSplashData();

                LogUtil.e("LOGS", "server_1: " + loginResponse.getServer_1());
                LogUtil.e("LOGS", "server_2: " + loginResponse.getServer_2());
                LogUtil.e("LOGS", "wp_no: " + loginResponse.getWhatsapp_no());
                LogUtil.e("LOGS", "telegram_no: " + loginResponse.getTelegram_no());
                LogUtil.e("LOGS", "bid_buffer_minutes: " + loginResponse.getBid_buffer_minutes());

                // Initializing the Config Class and setting all required values permanently;
                Config.Total_amount = user.getCashWallet();
                // Config holds these values statically for other screens; onResume also falls back
                // to Config.Total_amount when the stored wallet reads 0.
                Config.user_id = user.getId();

                // navigation header code
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // The header is inflated by hand and added to the NavigationView, then filled with
                // the stored user's phone and username.
                View headerview = layoutInflater.inflate(R.layout.nav_headerview, null);
                binding.navView.addHeaderView(headerview);
                // Child 0 of the NavigationView is its menu list; its top padding is cleared while
                // the bottom padding is kept.
                View menuView = binding.navView.getChildAt(0);
                menuView.setPadding(0, 0, 0, menuView.getPaddingBottom());
                TextView txt_PhnNo = headerview.findViewById(R.id.txt_number);
                TextView txt_username = headerview.findViewById(R.id.txt_username);

                txt_PhnNo.setText(user.getPhone());
                txt_username.setText(user.getUsername());
                // navigation header code end

                if (loginResponse.getIsShowBonusPopup() != null && loginResponse.getIsShowBonusPopup()) {
                    // A null bonus flag is treated as false; when true, the ribbon shows for 2000
                    // ms, then hides, and the cash bonus dialog opens only if the bonus amount is
                    // non-empty.
                    binding.ribbonWave.setVisibility(View.VISIBLE);
                    // The no-argument Handler posts to the main thread's looper, so the delayed
                    // view changes run on the UI thread.
                    new Handler().postDelayed(() -> {
                        binding.ribbonWave.setVisibility(View.GONE);
                        String bonusAmount = loginResponse.getBonusAmount() != null ? loginResponse.getBonusAmount() : "";
                        if (!bonusAmount.isEmpty()) {
                            showCashBonusDialog(this, bonusAmount);
                        }
                    }, 2000);
                }
            } catch (Exception ex) {
                Util.logException(ex);
                LogUtil.e("TAG", "null: " + ex.getMessage());
            }

            // Toggles the drawer: closes it if open, otherwise opens it.
            binding.menu.setOnClickListener(v -> {
                if (ae != null) ae.logCustomEvent("menu_clicked");
                if (binding.myDrawerLayout.isDrawerOpen(binding.navView))
                    binding.myDrawerLayout.closeDrawer(binding.navView);
                else
                    binding.myDrawerLayout.openDrawer(binding.navView);
            });

            // Highlights Bid in #e8910c, resets Passbook and Funds, and swaps in a new
            // BidFragment; the drawer still marks Home as checked.
            binding.bidLy.setOnClickListener(v -> {
                if (ae != null) ae.logCustomEvent("bottom_nav_bid_clicked");
                // Only an app-active value of exactly 1 lets the user in; any other value, such as
                // 0, shows the suspension dialog.
                if (user.getIsAppActive() == 1) {
                    binding.bidImg.setColorFilter(Color.parseColor("#e8910c"));
                    binding.bidTxt.setTextColor(Color.parseColor("#e8910c"));

                    binding.passImg.setColorFilter(Color.parseColor("#000000"));
                    binding.txtPass.setTextColor(Color.parseColor("#000000"));

                    binding.fundImg.setColorFilter(Color.parseColor("#000000"));
                    binding.txtFund.setTextColor(Color.parseColor("#000000"));

//                the contents of MainActivity will change dynamically according to the contents of the navigation menu;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, new BidFragment(), null);
                    ft.commit();
                    binding.navView.setCheckedItem(R.id.nav_home);
                } else {
                    ViewUtils.showErrorDialog(this, "Your account is suspended. Please contact support.", null);
                }
            });

            // Passbook opens its own activity, so its bottom-bar colors are not changed here.
            binding.passbookLy.setOnClickListener(v -> {
                if (ae != null) ae.logCustomEvent("bottom_nav_passbook_clicked");
                if (user.getIsAppActive() == 1) {
                    startActivity(new Intent(this, PassbookActivity.class));
                } else {
                    ViewUtils.showErrorDialog(this, "Your account is suspended. Please contact support.", null);
                }
            });

            // Same pattern as Bid, but highlights Funds and loads a FundsFragment.
            binding.fundsLy.setOnClickListener(v -> {
                if (ae != null) ae.logCustomEvent("bottom_nav_funds_clicked");
                if (user.getIsAppActive() == 1) {
                    binding.bidImg.setColorFilter(Color.parseColor("#000000"));
                    binding.bidTxt.setTextColor(Color.parseColor("#000000"));

                    binding.passImg.setColorFilter(Color.parseColor("#000000"));
                    binding.txtPass.setTextColor(Color.parseColor("#000000"));

                    binding.fundImg.setColorFilter(Color.parseColor("#e8910c"));
                    binding.txtFund.setTextColor(Color.parseColor("#e8910c"));

//                the contents of MainActivity will change dynamically according to the contents of the navigation menu;
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, new FundsFragment(), null);
                    ft.commit();
                    binding.navView.setCheckedItem(R.id.nav_home);
                } else {
                    ViewUtils.showErrorDialog(this, "Your account is suspended. Please contact support.", null);
                }
            });

            // Support is gated on the account-active flag rather than the app-active flag, and
            // nothing is shown when that flag is not 1.
            binding.supportLy.setOnClickListener(v -> {
                if (ae != null) ae.logCustomEvent("bottom_nav_support_clicked");
                if (user.getIsAccountActive() == 1) {
                    SupportEntryFlow.openSupport(this, getSupportFragmentManager());
                }
            });


            // Resets all bottom-bar colors to #000000 and reloads a fresh HomeFragment.
            binding.homeBtn.setOnClickListener(v -> {
                if (ae != null) ae.logCustomEvent("bottom_nav_home_clicked");
                if (user.getIsAppActive() == 1) {
                    binding.bidImg.setColorFilter(Color.parseColor("#000000"));
                    binding.bidTxt.setTextColor(Color.parseColor("#000000"));

                    binding.passImg.setColorFilter(Color.parseColor("#000000"));
                    binding.txtPass.setTextColor(Color.parseColor("#000000"));

                    binding.fundImg.setColorFilter(Color.parseColor("#000000"));
                    binding.txtFund.setTextColor(Color.parseColor("#000000"));

//                the contents of MainActivity will change dynamically according to the contents of the navigation menu;
                    FragmentManager homeFm = getSupportFragmentManager();
                    FragmentTransaction homeFt = homeFm.beginTransaction();
                    homeFt.replace(R.id.content_frame, new HomeFragment(), null);
                    homeFt.commit();
                    binding.navView.setCheckedItem(R.id.nav_home);
                } else {
                    ViewUtils.showErrorDialog(this, "Your account is suspended. Please contact support.", null);
                }
            });

            // set the Home Fragment
            FragmentManager homeFm = getSupportFragmentManager();
            // Loads the starting HomeFragment; replace() puts it in content_frame in place of
            // whatever fragment is there.
            FragmentTransaction homeFt = homeFm.beginTransaction();
            homeFt.replace(R.id.content_frame, new HomeFragment(), null);
            homeFt.commit();
            binding.navView.setCheckedItem(R.id.nav_home);

            // The view model is bound to the layout with this activity as lifecycle owner, so
            // changes to walletAmount in onResume update the bound views.
            viewModel = new ViewModelProvider(this).get(SharedViewModel.class);
            binding.setUserData(viewModel);
            binding.setLifecycleOwner(this);

            // backpress control
            onBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    backPressed();
                }
            };

            // click wallet
            binding.walletLayout.setOnClickListener(v -> {
                // Opens the wallet screen without checking the app-active flag.
                if (ae != null) ae.logCustomEvent("wallet_icon_clicked");
                startActivity(new Intent(MainActivity.this, WalletActivity.class));
            });

            // Set version info on home screen
            binding.tvVersion.setText("v" + BuildConfig.VERSION_NAME);

        } catch (Exception ex) {
            // Catches failures from the whole setup.
            Util.logException(ex);
            LogUtil.e("LOGS", ex.getMessage(), ex);
        }
    }

    // On Back press
    public void backPressed() {
        // An open drawer takes the first back press; exiting needs a second press within 1000 ms.
        // Example: a press at 5000 ms shows the toast, and a press at 5600 ms finishes because
        // 5000 + 1000 > 5600.
        if (binding.myDrawerLayout.isDrawerOpen(Gravity.START)) {
            binding.myDrawerLayout.closeDrawers();
        } else {
            if (mBackPressed + 1000 > System.currentTimeMillis()) {
                finish();
            } else Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
            // Updated on every press that reaches this branch, including the one that finishes.
            mBackPressed = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after remove drops the reference once the activity is destroyed.
        onBackPressedCallback.remove();
        onBackPressedCallback = null;
    }

    /**
     * Highlights only the Funds or Bid pair and leaves the other items unchanged; any other id
     * pair does nothing.
     */
    public void highlightBottomNavItems(Integer iconId, Integer labelId) {
        // Ids are compared as a matched icon/label pair, so a Funds icon with a Bid label matches
        // neither branch.
        if (iconId.equals(R.id.fund_img) && labelId.equals(R.id.txt_fund)) {
            binding.fundImg.setColorFilter(Color.parseColor("#e8910c"));
            binding.txtFund.setTextColor(Color.parseColor("#e8910c"));
        } else if (iconId.equals(R.id.bid_img) && labelId.equals(R.id.bid_txt)) {
            binding.bidImg.setColorFilter(Color.parseColor("#e8910c"));
            binding.bidTxt.setTextColor(Color.parseColor("#e8910c"));
        }
    }

    // method(ShowCampBonus) is used to show the bonuses earned to the users after they join the app;
    private void showCashBonusDialog(Activity activity, String cashBonus) {
        // Inflates the bonus layout and wraps it in a Material dialog using CustomDialogTheme.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_cash_bonus, null);
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(activity, R.style.CustomDialogTheme);
        dialog.setView(view);
        AlertDialog alertDialog = dialog.create();
        // Neither back nor an outside tap closes it, so OK is the only way out and the bonus
        // status is always recorded when it closes.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView btnOk = view.findViewById(R.id.btn_ok);
        TextView txtDesc = view.findViewById(R.id.txt_desc);
        txtDesc.setText("You got \u20B9" + cashBonus + " cash bonus.");

        // OK hides the dialog and then stores the bonus status as true in PrefManager.
        btnOk.setOnClickListener(v -> {
            if (ae != null) ae.logCustomEvent("cash_bonus_ok_clicked");
            Util.showOrHideDialogOnUIThread(this, alertDialog, false);
            prefManager.setBonusStatus(true);
        });
        // Shown through Util.showOrHideDialogOnUIThread with true; the OK handler hides it with
        // false.
        Util.showOrHideDialogOnUIThread(this, alertDialog, true);
    }

    /**
     * A plain Dialog with a custom layout; the window is made transparent and full width so the
     * layout draws its own background.
     */
    private void showLogoutDialog() {
        Dialog logoutDialog = new Dialog(this);
        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logoutDialog.setContentView(R.layout.logout_dialog);
        // Not cancelable, so only the two buttons close it.
        logoutDialog.setCancelable(false);
        if (logoutDialog.getWindow() != null)
            logoutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = logoutDialog.getWindow();
        if (window != null)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Button ids come from logout_dialog; findViewById returns null if the layout lacks them.
        Button btnLogout = logoutDialog.findViewById(R.id.btnDlgLogout);
        Button btnCancel = logoutDialog.findViewById(R.id.btnDlgCancel);

        //If user clicks on the Cancel Button, then dialog will dismiss;
        btnCancel.setOnClickListener(view -> {
            // Cancel dismisses the dialog and leaves the user on this screen.
            if (ae != null) ae.logCustomEvent("logout_cancel_clicked");
            logoutDialog.dismiss();
        });

        //If user clicks on the Logout Button, then "LOGOUT" option will be performed;
        btnLogout.setOnClickListener(view -> {
            // Opens LoginActivity and finishes this activity, so back from login does not return
            // here.
            if (ae != null) ae.logCustomEvent("logout_confirm_clicked");
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            MainActivity.this.finish();
        });
        logoutDialog.show();
    }

    // this method is used to manage the navigation options like Home, Bids, Support, Share, etc;
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Share, chart, refer and logout work without the app-active check; every other item needs
        // the flag to be 1.
        if (item.getItemId() == R.id.nav_share || item.getItemId() == R.id.nav_chart || item.getItemId() == R.id.nav_refer || item.getItemId() == R.id.nav_logout) {
            if (item.getItemId() == R.id.nav_share) {
                if (ae != null) ae.logCustomEvent("nav_share_clicked");
                shareAPK();
            } else if (item.getItemId() == R.id.nav_chart) {
                if (ae != null) ae.logCustomEvent("nav_chart_clicked");
                // The browsable view intent goes through a chooser; ActivityNotFoundException gets
                // a toast asking to install a browser, and other failures are only logged.
                try {
                    Uri webpage = Uri.parse("https://charts.example/charts");
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Intent chooser = Intent.createChooser(intent, "Open with");
                    startActivity(chooser);
                } catch (ActivityNotFoundException ex) {
                    Util.logException(ex);
                    Util.showToast(this, "No browser found. Please install a web browser.", Toast.LENGTH_SHORT);
                } catch (Exception ex) {
                    Util.logException(ex);
                }
            } else if (item.getItemId() == R.id.nav_refer) {
                if (ae != null) ae.logCustomEvent("nav_refer_clicked");
                startActivity(new Intent(MainActivity.this, ReferAndEarnActivity.class));
            } else {
                if (ae != null) ae.logCustomEvent("nav_logout_clicked");
                showLogoutDialog();
            }
        } else {
            // A suspended user gets the error dialog for any item in this branch.
            if (user.getIsAppActive() == 1) {
                if (item.getItemId() == R.id.nav_home) {
                    if (ae != null) ae.logCustomEvent("nav_home_clicked");
                    // Drawer Home resets the bottom-bar colors before reloading HomeFragment;
                    // drawer Bids swaps the fragment but leaves the colors unchanged.
                    resetNavigationMenusColor();
                    FragmentManager homeFm = getSupportFragmentManager();
                    FragmentTransaction homeFt = homeFm.beginTransaction();
                    homeFt.replace(R.id.content_frame, new HomeFragment(), null);
                    homeFt.commit();
                } else if (item.getItemId() == R.id.nav_settings) {
                    if (ae != null) ae.logCustomEvent("nav_settings_clicked");
                    startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                } else if (item.getItemId() == R.id.nav_bids) {
                    if (ae != null) ae.logCustomEvent("nav_bids_clicked");
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.content_frame, new BidFragment(), null);
                    ft.commit();
                } else if (item.getItemId() == R.id.nav_funds) {
                    if (ae != null) ae.logCustomEvent("nav_funds_clicked");
                    startActivity(new Intent(MainActivity.this, AddFundsActivity.class));
                } else if (item.getItemId() == R.id.nav_mpin) {
                    if (ae != null) ae.logCustomEvent("nav_mpin_clicked");
                    startActivity(new Intent(MainActivity.this, ResetMPINActivity.class));
                } else if (item.getItemId() == R.id.nav_game_rate) {
                    if (ae != null) ae.logCustomEvent("nav_game_rate_clicked");
                    startActivity(new Intent(MainActivity.this, GameRatesActivity.class));
                } else if (item.getItemId() == R.id.nav_notice) {
                    if (ae != null) ae.logCustomEvent("nav_notice_clicked");
                    startActivity(new Intent(MainActivity.this, NoticeBoardActivity.class));
                } else if (item.getItemId() == R.id.navShareIdea) {
                    if (ae != null) ae.logCustomEvent("nav_share_idea_clicked");
                    startActivity(new Intent(MainActivity.this, ShareIdeaActivity.class));
                }
            } else {
                ViewUtils.showErrorDialog(this, "Your account is suspended. Please contact support.", null);
            }
        }
        // The drawer closes after every selection, and returning true marks the tapped item as
        // selected.
        binding.myDrawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void onResume() {
        // Failures here, such as missing stored user data, are logged without stopping the resume.
        try {
            super.onResume();

            // Set current wallet balance
            double actualAmount = prefManager.getUsers().getCashWallet();
            // A stored balance of exactly 0 is replaced by the value onCreate put in Config; for
            // example, 0 with Config.Total_amount at 250.0 shows "250.0".
            actualAmount = actualAmount == 0 ? Config.Total_amount : actualAmount;
            // String.valueOf on a double always keeps a decimal part, so 100 shows as "100.0".
            viewModel.walletAmount.setValue(String.valueOf(actualAmount));

            // Added with this activity as lifecycle owner, so the dispatcher calls the callback
            // only while the activity is started.
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        } catch (Exception ex) {
            Util.logException(ex);
        }
    }

    /**
     * Builds the share message from the app name, the user's referral code and the app link from
     * the stored splash data, then lets the user pick a target app.
     */
    public void shareAPK() {
        if (ae != null) ae.logCustomEvent("share_app_clicked");

        // The link comes from the stored splash response, so the message holds whatever link was
        // saved there.
        String appLink = prefManager.getSplashData().getAppLink();
        String appName = getResources().getString(R.string.app_name);
        String text = "\uD83C\uDF89" + appName + "  par har pal hai ek nayi jeet ki shuruat \u2013 kismat ho ya strategy, yahan har khel hai khaas! \uD83E\uDD11\n\n" + "\"Jitni zyada bidding \uD83D\uDCA5, utni zyada jeet \uD83D\uDCB8\n" + "Use my referral code " + user.getReferralCode() + " to get exclusive bonuses and rewards when you sign up. \uD83E\uDD11\n\n" + "Download App: " + appLink + " \uD83C\uDFB2\uD83D\uDCF2\n\n" + "Try your luck on " + appName + "! Share with everyone and enjoy the thrill of winning together!\n" + "Will you be the next winner?";

        // ACTION_SEND with text/plain, the subject and the body sent through a chooser.
        Intent msg = new Intent(Intent.ACTION_SEND);
        msg.setType("text/plain");
        msg.putExtra(Intent.EXTRA_SUBJECT, "Download " + appName);
        msg.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(msg, "Share via"));
    }

    @Override
    public void showAppBar(boolean show) {
        // Fragments can call this through AppBarVisibilityListener before onCreate has set the
        // binding; the call then logs a warning and does nothing.
        if (binding == null) {
            LogUtil.w("MainActivity", "showAppBar called but binding is null");
            return;
        }
        binding.appbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
