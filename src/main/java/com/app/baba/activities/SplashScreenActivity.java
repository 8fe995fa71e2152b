package com.app.baba.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;

import com.app.baba.BuildConfig;
import com.app.baba.R;
import com.app.baba.databinding.ActivitySplashBinding;
import com.app.baba.models.SplashResponse;
import com.app.baba.utils.Constants;
import com.app.baba.utils.DownloadApkHelper;
import com.app.baba.utils.Events;
import com.app.baba.utils.LogUtil;
import com.app.baba.utils.NetworkUtil;
import com.app.baba.utils.PrefManager;
import com.app.baba.utils.Util;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash entry point: it fetches splash data, compares the remote version with the built-in one,
 * and either routes onward or runs an in-app APK update. While updateState says an update is in
 * progress, leaving this screen is blocked.
 */
public class SplashScreenActivity extends BaseActivity implements DownloadApkHelper.DownloadListener {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. After Cancel, the optional-update dialog is not shown
     * again within this window.
     */
    private static final long TWENTY_FOUR_HOURS = 24 * 60 * 60 * 1000; // 24 hours in milliseconds
    /**
     * 60 * 60 * 1000 = 3,600,000 ms. APKs in the download folder older than this are deleted
     * instead of installed.
     */
    private static final long APK_MAX_AGE_MS = 60 * 60 * 1000; // 1 hour in milliseconds
    /**
     * runInstallCompletion fires this long after the installer is launched. It only changes the
     * state and does not check whether the package was replaced.
     */
    private static final int INSTALL_COMPLETION_DELAY_MS = 2000; // 2 seconds delay after install intent
    private ActivitySplashBinding binding;
    private PrefManager prefManager;
    
    // State management
    private volatile UpdateState updateState = UpdateState.IDLE;
    /**
     * Set when a download starts or an existing APK is reused, and cleared on failure or
     * completion. On restore, the flow resumes only when this flag and an in-progress state are
     * both set.
     */
    private boolean isUpdateFlowActive = false;
    private boolean isForceUpdate = false;
    /**
     * Needed by checkAndInstallDownloadedApk to pick the matching file. While it is null or blank,
     * that check returns without doing anything.
     */
    private String currentApkUrl = null;
    /**
     * Set only when install permission has to be requested. handleInstallPermissionResult uses it
     * to resume the install.
     */
    private String pendingApkFilePath = null;
    private ActivityResultLauncher<Intent> installPermissionLauncher;
    private final Handler splashHandler = new Handler(Looper.getMainLooper());
    private final Runnable splashApiCall = this::startSplashApiCall;
    
    // Update state enum for clarity
    public enum UpdateState {
        IDLE,           // No update in progress
        DOWNLOADING,    // APK download in progress
        DOWNLOADED,     // APK downloaded, ready for install
        INSTALLING,     // Install intent launched, waiting for completion
        COMPLETED,      // Installation completed
        FAILED          // Update failed, navigation allowed
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        prefManager = PrefManager.getInstance();
        setUpEdgeToEdge();
        setupVersionDisplay();
        // Must be registered here: the Activity Result API rejects registration once the activity
        // is started.
        setupInstallPermissionLauncher();
        // DO NOT start update here. Start it in onStart().
    }

    private void setupVersionDisplay() {
        // The same version that handleSplashResponse compares with the remote one.
        binding.txtVersion.setText("V" + BuildConfig.VERSION_NAME);
    }
    
    private void setupInstallPermissionLauncher() {
        // The result code is ignored. The grant is read back from PackageManager in
        // handleInstallPermissionResult instead.
        installPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Check if permission was granted
                handleInstallPermissionResult();
            }
        );
    }

    /**
     * Android calls this after onStart(), so on recreation onStart has already run with the
     * default IDLE state and posted a splash call. Restoring the state here is what makes that
     * call's nextScreen() block.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore update flow state
        isUpdateFlowActive = savedInstanceState.getBoolean("isUpdateFlowActive", false);
        isForceUpdate = savedInstanceState.getBoolean("isForceUpdate", false);
        currentApkUrl = savedInstanceState.getString("currentApkUrl");
        pendingApkFilePath = savedInstanceState.getString("pendingApkFilePath");
        // A missing or unknown name falls back to IDLE through the catch below.
        String savedState = savedInstanceState.getString("updateState", UpdateState.IDLE.name());
        try {
            updateState = UpdateState.valueOf(savedState);
        } catch (IllegalArgumentException e) {
            updateState = UpdateState.IDLE;
        }
        
        // If update was in progress, resume it
        if (isUpdateFlowActive && isUpdateInProgress()) {
            showDownloadProgressUI();
            // Resume download if needed
            if (updateState == UpdateState.DOWNLOADING || updateState == UpdateState.DOWNLOADED) {
                DownloadApkHelper downloadApkHelper = new DownloadApkHelper(this, this);
                downloadApkHelper.resumeIfNeeded();
            }
            // If downloaded but not installed, check and install
            if (updateState == UpdateState.DOWNLOADED && pendingApkFilePath == null) {
                checkAndInstallDownloadedApk();
            }
        } else {
            // Clears the state and flags but keeps currentApkUrl and pendingApkFilePath.
            resetUpdateState();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Keys must match the ones read in onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        // Save update flow state
        outState.putBoolean("isUpdateFlowActive", isUpdateFlowActive);
        outState.putString("updateState", updateState.name());
        outState.putBoolean("isForceUpdate", isForceUpdate);
        outState.putString("currentApkUrl", currentApkUrl);
        outState.putString("pendingApkFilePath", pendingApkFilePath);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The update flow starts only here, never from onCreate().
        if (isUpdateInProgress()) {
            // Update in progress, just restore UI
            LogUtil.d("LOGS", "Update in progress onStart. State: " + updateState);
            binding.txtVersion.setVisibility(View.GONE);
            binding.txtUpdate.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
            // Resume download if needed
            if (updateState == UpdateState.DOWNLOADING || updateState == UpdateState.DOWNLOADED) {
                DownloadApkHelper downloadApkHelper = new DownloadApkHelper(this, this);
                downloadApkHelper.resumeIfNeeded();
            }
            
            // If downloaded but not installed, check and install
            if (updateState == UpdateState.DOWNLOADED && pendingApkFilePath == null) {
                checkAndInstallDownloadedApk();
            }
        } else {
            // No update in progress, proceed with normal flow
            if (!NetworkUtil.isInternetAvailable(this)) {
                showInternetNotAvailableDialog();
            } else {
                // Every onStart with no update in progress posts the delayed call, including after
                // returning from wireless settings; onStop removes one that has not run yet.
                splashHandler.postDelayed(splashApiCall, 2000);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        splashHandler.removeCallbacks(splashApiCall);
    }

    private void startSplashApiCall() {
        callSplashApi();
    }

    private void callSplashApi() {
        // Retrofit on Android delivers these callbacks on the main thread, so the UI calls below
        // need no thread switch.
        Call<SplashResponse> call = NetworkUtil.getRetrofitInstance(Constants.PROD_BASE_URL).getSplashData();
        call.enqueue(new Callback<SplashResponse>() {
            @Override
            public void onResponse(@NonNull Call<SplashResponse> call, @NonNull Response<SplashResponse> response) {
                if (response.isSuccessful()) {
                    // A successful response with an empty body reaches here as null and just
                    // navigates on.
                    handleSplashResponse(response.body());
                } else {
                    // An HTTP error shows a dialog and navigates only when OK is tapped. A
                    // transport failure navigates straight away.
                    handleSplashError(response.errorBody());
                }
            }

            @Override
            public void onFailure(@NonNull Call<SplashResponse> call, @NonNull Throwable t) {
                Log.e("LOGS", "Splash API call failed: " + t.getMessage());
                Util.logException(t);
                nextScreen();
            }
        });
    }

    private void handleSplashResponse(SplashResponse splashResponse) {
        if (splashResponse == null) {
            nextScreen();
            return;
        }
        // Saved before the version check, so the data is stored even when an update starts.
        prefManager.saveSplashData(splashResponse);
        LogUtil.d("LOGS", "Splash response version: " + splashResponse.getVersionName());

        String apiVersion = splashResponse.getVersionName();
        if (apiVersion != null && !apiVersion.isEmpty()) {
            try {
                // The versions are compared segment by segment, a missing segment counting as 0:
                // a remote "1.2.0" or "2.0" is newer than "1.1.4". Non-numeric input throws here
                // and falls through to nextScreen().
                String[] currentVersion = BuildConfig.VERSION_NAME.split("\\.");
                String[] remoteVersion = apiVersion.split("\\.");
                int compare = 0;
                for (int i = 0; compare == 0 && i < Math.max(currentVersion.length, remoteVersion.length); i++) {
                    compare = Integer.compare(i < currentVersion.length ? Integer.parseInt(currentVersion[i]) : 0,
                            i < remoteVersion.length ? Integer.parseInt(remoteVersion[i]) : 0);
                }
                if (compare < 0) {
                    showUpdateDialog(splashResponse.getForce(), splashResponse.getAppLink());
                } else {
                    nextScreen();
                }
            } catch (Exception e) {
                Util.logException(e);
                nextScreen();
            }
        } else {
            nextScreen();
        }
    }

    private void handleSplashError(ResponseBody errorBody) {
        showErrorDialog(Util.errorMessage(errorBody, "Something went wrong in fetching data.."));
    }
    
    // Dialog button click handlers
    private void handleOptionalUpdateUpdateClick(String apkUrl, DialogInterface dialog, int which) {
        downloadAndInstallApk(apkUrl);
    }
    
    private void handleOptionalUpdateCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This time drives the TWENTY_FOUR_HOURS check. Clearing the force flag keeps nextScreen()
        // from being blocked.
        prefManager.saveLastClickTime(System.currentTimeMillis());
        resetUpdateFlags();
        nextScreen();
    }
    
    private void handleErrorDialogOk(AlertDialog dialog, View v) {
        Util.showOrHideDialogOnUIThread(this, dialog, false);
        nextScreen();
    }
    
    /**
     * Cancel closes the splash without retrying. The Settings button leaves it open, so onStart
     * checks the connection again on return.
     */
    private void handleInternetNotAvailableDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }
    
    private void showInternetNotAvailableDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle("No Internet Connection");
        builder.setMessage("It seems you are not connected to the internet. Would you like to turn it on?");
        builder.setCancelable(false);
        builder.setPositiveButton("Go to Settings", this::openWirelessSettings);
        builder.setNegativeButton("Cancel", this::handleInternetNotAvailableDialog);
        Util.showOrHideDialogOnUIThread(this, builder.create(), true);
    }

    private void openWirelessSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    private boolean isUpdateInProgress() {
        return updateState == UpdateState.DOWNLOADING || 
               updateState == UpdateState.DOWNLOADED || 
               updateState == UpdateState.INSTALLING;
    }

    /**
     * Leaves updateState untouched.
     */
    private void resetUpdateFlags() {
        isForceUpdate = false;
        currentApkUrl = null;
    }
    
    private void resetUpdateState() {
        setUpdateState(UpdateState.IDLE);
        isUpdateFlowActive = false;
        isForceUpdate = false;
    }
    
    /**
     * The single write path for updateState, so every transition is logged.
     */
    private void setUpdateState(UpdateState newState) {
        UpdateState oldState = updateState;
        updateState = newState;
        LogUtil.d("LOGS", "Update state changed: " + oldState + " -> " + newState);
    }

    private void setUpEdgeToEdge() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Apply system bar insets as top and bottom margins of the root layout
        ViewCompat.setOnApplyWindowInsetsListener(binding.rlRootSplash, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                mlp.topMargin = systemBars.top;
                mlp.bottomMargin = systemBars.bottom;
                v.setLayoutParams(mlp);
                return insets;
        });
    }

    /**
     * Only COMPLETED or FAILED lifts the force-update block. In the shown paths, neither a
     * force-update failure nor runInstallCompletion calls this, so the user stays on the splash.
     */
    private void nextScreen() {
        // CRITICAL: Do NOT navigate if update is in progress
        if (isUpdateInProgress()) {
            LogUtil.d("LOGS", "Navigation blocked: Update in progress. State: " + updateState);
            return;
        }
        
        // For force update, only navigate on success or failure
        if (isForceUpdate && updateState != UpdateState.COMPLETED && updateState != UpdateState.FAILED) {
            LogUtil.d("LOGS", "Navigation blocked: Force update in progress. State: " + updateState);
            return;
        }
        
        // Logged-in and registered users both go to LoginActivity. Only unregistered users go to
        // RegisterActivity. finish() keeps back from returning here.
        if (prefManager.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (prefManager.isRegistered()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private void showErrorDialog(String message) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_error, null);
        MaterialAlertDialogBuilder materialAlertDialog = new MaterialAlertDialogBuilder(this, R.style.CustomDialogTheme);
        materialAlertDialog.setView(dialogView);
        materialAlertDialog.setCancelable(false);
        AlertDialog alertDialog = materialAlertDialog.create();
        alertDialog.setCanceledOnTouchOutside(false);

        TextView ok = dialogView.findViewById(R.id.btn_ok);
        TextView txtMsg = dialogView.findViewById(R.id.txt_msg);
        LinearLayout close_ly = dialogView.findViewById(R.id.close_ly);

        txtMsg.setText(message);

        // Case-sensitive match that includes the trailing dot.
        if (message.contains("Mpin.")) {
            close_ly.setVisibility(View.VISIBLE);
        } else {
            close_ly.setVisibility(View.GONE);
        }

        ok.setOnClickListener(v -> handleErrorDialogOk(alertDialog, v));
        Util.showOrHideDialogOnUIThread(this, alertDialog, true);
    }

    @Override
    public void onSuccess(String filePath) {
        // If this fires after the activity is gone, the file stays on disk. A later
        // checkAndInstallDownloadedApk can still pick it up within APK_MAX_AGE_MS.
        if (isFinishing() || isDestroyed()) {
            Log.w("LOGS", "Activity is finishing/destroyed, skipping APK installation");
            return;
        }
        
        Util.eventLog(Events.APK_INSTALL, "Downloaded Successfully");
        Util.eventLog(Events.APK_INSTALL, "Checking isAPK Valid");
        // Set before validation, so a rejected file moves DOWNLOADED → FAILED.
        setUpdateState(UpdateState.DOWNLOADED);
        
        if (isApkValid(filePath)) {
            installApk(filePath);
        } else {
            // Download failed validation
            setUpdateState(UpdateState.FAILED);
            isUpdateFlowActive = false;
        }
    }

    @Override
    public void onProgress(int progress) {
        if (!isFinishing() && !isDestroyed()) {
            // Any progress callback forces DOWNLOADING, including ones that follow resumeIfNeeded
            // on a restored state.
            if (updateState != UpdateState.DOWNLOADING) {
                setUpdateState(UpdateState.DOWNLOADING);
            }
            binding.txtUpdate.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(progress);
            binding.txtUpdate.setText("Downloading Update (" + progress + "%)");
        }
    }

    @Override
    public void onFailure(@NonNull String error, Throwable t) {
        // installApk also routes its own failures here with t null. Every failure is toasted,
        // logged and sets FAILED.
        if (t != null) {
            Util.logException(t);
        }
        Util.eventLog(Events.APK_INSTALL, error);
        Util.showToast(this, error, Toast.LENGTH_SHORT);
        setUpdateState(UpdateState.FAILED);
        isUpdateFlowActive = false;
        // For optional update, navigate. For force update, keep user on splash for retry.
        if (!isForceUpdate) {
            nextScreen();
        } else {
            Log.e("LOGS", "Force update failed. Navigation blocked. User must retry.");
            // Do NOT call nextScreen(). No app screen access.
        }
    }

   
    /**
     * Check if a downloaded APK already exists in external files directory.
     * If found and is a valid APK, automatically proceed to install.
     * 
     * - Prefers the APK whose name matches the current update URL
     * - Falls back to the latest APK only if the URL has no APK filename
     * - Deletes stale APKs instead of using them
     */
    private void checkAndInstallDownloadedApk() {
        // Signals success only through updateState (DOWNLOADED or INSTALLING). Callers test the
        // state after calling, because every other path returns with the state unchanged.
        try {
            // If no current APK URL is set, we cannot verify which APK is correct
            if (currentApkUrl == null || currentApkUrl.trim().isEmpty()) {
                LogUtil.d("LOGS", "No current APK URL available, skipping APK check");
                return;
            }
            
            // Get app-specific external files directory
            File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // getExternalFilesDir returns null when shared storage is unavailable.
            if (downloadDir == null || !downloadDir.exists()) {
                return;
            }
            
            // Check for APK files in the download directory
            File[] files = downloadDir.listFiles();
            if (files == null) {
                return;
            }
            
            // Extract expected filename from current URL
            String expectedFileName = extractApkFileName(currentApkUrl);
            long currentTime = System.currentTimeMillis();
            File matchingApkFile = null;
            File latestApkFile = null;
            long latestModified = 0;
            
            // Look for the APK matching the current update URL, tracking the latest APK as fallback
            for (File file : files) {
                if (!file.isFile() || !file.getName().endsWith(".apk")) {
                    continue;
                }
                
                // Starting from 0, a file whose lastModified is 0 (unknown) never becomes the
                // fallback.
                if (file.lastModified() > latestModified) {
                    latestModified = file.lastModified();
                    latestApkFile = file;
                }
                
                // Match by exact filename from URL
                if (expectedFileName != null && file.getName().equals(expectedFileName)) {
                    LogUtil.d("LOGS", "Found APK matching current update URL: " + file.getName());
                    matchingApkFile = file;
                    // Stopping early is fine: the latest-file fallback is used only when
                    // expectedFileName is null.
                    break;
                }
            }
            
            File validApkFile;
            if (matchingApkFile != null) {
                // Check if APK is not a leftover from previous update (max 1 hour old)
                long fileAge = currentTime - matchingApkFile.lastModified();
                // A file modified 50 minutes ago has an age of 3,000,000 ms and is reused, while
                // one 61 minutes old is deleted. A future timestamp gives a negative age and
                // counts as fresh.
                if (fileAge <= APK_MAX_AGE_MS) {
                    LogUtil.d("LOGS", "Using matching APK (age: " + (fileAge / 1000) + "s)");
                    validApkFile = matchingApkFile;
                } else {
                    LogUtil.d("LOGS", "Matching APK is stale (age: " + (fileAge / 1000) + "s), deleting");
                    boolean deleted = matchingApkFile.delete();
                    LogUtil.d("LOGS", "Deleted stale APK: " + deleted);
                    validApkFile = null;
                }
            } else if (latestApkFile != null && expectedFileName == null) {
                // URL has no filename - use latest APK as fallback, but still check age
                long fileAge = currentTime - latestApkFile.lastModified();
                if (fileAge <= APK_MAX_AGE_MS) {
                    LogUtil.d("LOGS", "Using latest APK (no filename in URL, age: " + (fileAge / 1000) + "s)");
                    validApkFile = latestApkFile;
                } else {
                    LogUtil.d("LOGS", "Latest APK is stale (age: " + (fileAge / 1000) + "s), deleting");
                    boolean deleted = latestApkFile.delete();
                    LogUtil.d("LOGS", "Deleted stale APK: " + deleted);
                    validApkFile = null;
                }
            } else {
                // No usable APK found, clean up any remaining old APKs
                LogUtil.d("LOGS", "No matching APK found, cleaning old APKs");
                cleanOldApks();
                validApkFile = null;
            }
            
            // A leftover that fails the signer check is deleted, so a fresh download replaces it.
            if (validApkFile != null && !hasSameSignerAsInstalledApp(validApkFile)) {
                LogUtil.d("LOGS", "Deleted APK with another signer: " + validApkFile.delete());
                validApkFile = null;
            }

            // If valid APK found for current update, proceed to install
            if (validApkFile != null && validApkFile.exists() && 
                validApkFile.canRead() && validApkFile.length() > 0) {
                
                // Set before installApk so callers see success. installApk then moves to
                // INSTALLING or FAILED, or stays DOWNLOADED while permission is requested.
                setUpdateState(UpdateState.DOWNLOADED);
                isUpdateFlowActive = true;
                showInstallProgressUI();
                installApk(validApkFile.getAbsolutePath());
            } else {
                LogUtil.d("LOGS", "No valid existing APK found, will proceed with download");
            }
        } catch (Exception e) {
            Log.e("LOGS", "Error checking for downloaded APK", e);
            // Don't delete files on error - be safe
        }
    }
    
    /**
     * Clean up old APK files that are older than the time threshold.
     * This prevents using stale APKs from previous update sessions.
     */
    private void cleanOldApks() {
        try {
            File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (downloadDir == null || !downloadDir.exists()) {
                return;
            }
            
            File[] files = downloadDir.listFiles();
            if (files == null) {
                return;
            }
            
            long currentTime = System.currentTimeMillis();
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    long fileAge = currentTime - file.lastModified();
                    if (fileAge > APK_MAX_AGE_MS) {
                        boolean deleted = file.delete();
                        LogUtil.d("LOGS", "Deleted old APK: " + file.getName() + " (age: " + (fileAge / 1000) + "s) -> " + deleted);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("LOGS", "Error cleaning old APKs", e);
        }
    }
    
    /**
     * Extract APK filename from the last path segment of the update URL.
     * 
     * @param apkUrl The full URL of the APK
     * @return The filename part, or null if cannot be extracted
     */
    private String extractApkFileName(String apkUrl) {
        if (apkUrl == null || apkUrl.trim().isEmpty()) {
            return null;
        }
        
        try {
            Uri uri = Uri.parse(apkUrl);
            // Get the last path segment which should be the filename
            String lastSegment = uri.getLastPathSegment();
            if (lastSegment != null && !lastSegment.trim().isEmpty()) {
                // Verify it's an APK file
                if (lastSegment.endsWith(".apk")) {
                    return lastSegment;
                }
            }
            return null;
        } catch (Exception e) {
            Log.e("LOGS", "Error extracting filename from URL: " + apkUrl, e);
            return null;
        }
    }
    
    /**
     * Validate if the file is a valid APK.
     * Basic validation: checks if file exists and has .apk extension.
     * 
     * @param filePath Path to the APK file
     * @return true if APK is valid, false otherwise
     */
    private boolean isApkValid(String filePath) {
        File file = new File(filePath);
        boolean isValid = file.exists() && filePath.endsWith(".apk");
        if (!isValid) {
            Log.e("LOGS", "Invalid APK file: " + filePath);
            Toast.makeText(this, "Downloaded file is not valid.", Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }
    
    private void showInstallProgressUI() {
        showDownloadProgressUI();
        binding.progressBar.setProgress(100); // Ensure progress is 100%
        binding.txtUpdate.setText("Installing Update...");
    }

    /**
     * Stored before branching so the APK lookup can match by filename and the failure handling
     * knows whether the update is forced.
     */
    private void showUpdateDialog(boolean isForce, String apkUrl) {
        isForceUpdate = isForce;
        currentApkUrl = apkUrl;
        
        if (isForce) {
            handleForceUpdate(apkUrl);
        } else {
            handleOptionalUpdate(apkUrl);
        }
    }
    
    private void handleForceUpdate(String apkUrl) {
        // CRITICAL: Check for existing APK first to prevent duplicate installs
        checkAndInstallDownloadedApk();
        
        // If APK was not auto-installed and no install in progress, start download
        if (updateState != UpdateState.DOWNLOADED && updateState != UpdateState.INSTALLING) {
            // Start download automatically (no dialog)
            downloadAndInstallApk(apkUrl);
        }
        // If APK was auto-installed, do nothing - wait for install result
    }
    
    private void handleOptionalUpdate(String apkUrl) {
        long lastUpdateTime = prefManager.getLastClickTime();
        // 0 means Cancel was never tapped. A Cancel 23 hours ago skips the dialog and navigates
        // on.
        boolean shouldShowDialog = lastUpdateTime == 0 || 
                                   (System.currentTimeMillis() - lastUpdateTime) >= TWENTY_FOUR_HOURS;
        
        if (shouldShowDialog) {
            showOptionalUpdateDialog(apkUrl);
        } else {
            resetUpdateFlags();
            nextScreen();
        }
    }
    
    private void showOptionalUpdateDialog(String apkUrl) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle("Update Available");
        builder.setMessage("A new version of the app is available. Please update to continue.");
        // Dialog and which are unused; the lambda only binds apkUrl to the listener shape.
        builder.setPositiveButton("Update", (dialog, which) -> handleOptionalUpdateUpdateClick(apkUrl, dialog, which));
        builder.setNegativeButton("Cancel", this::handleOptionalUpdateCancelClick);
        builder.setCancelable(false);
        Util.showOrHideDialogOnUIThread(this, builder.create(), true);
    }

    private void showDownloadProgressUI() {
        binding.txtVersion.setVisibility(View.GONE);
        binding.txtUpdate.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }
    
    private void downloadAndInstallApk(String apkUrl) {
        try {
            // Prevent double downloads
            if (updateState == UpdateState.DOWNLOADING) {
                LogUtil.d("LOGS", "Download already in progress, skipping new download request");
                return;
            }
            
            // Check if APK already exists from a previous download.
            // checkAndInstallDownloadedApk() handles:
            // 1. Checking for existing APKs
            // 2. Auto-installing if APK is valid and recent
            // 3. Setting updateState to DOWNLOADED if APK found
            checkAndInstallDownloadedApk();
            
            // If APK was found and being installed, do NOT start download
            if (updateState == UpdateState.DOWNLOADED || updateState == UpdateState.INSTALLING) {
                LogUtil.d("LOGS", "APK already downloaded, skipping download");
                return;
            }
            
            // APK not found or invalid, proceed with download
            showDownloadProgressUI();
            // Set before downloadApk so a repeated request hits the DOWNLOADING guard above.
            setUpdateState(UpdateState.DOWNLOADING);
            isUpdateFlowActive = true;
            
            DownloadApkHelper downloadApkHelper = new DownloadApkHelper(this, this);
            downloadApkHelper.resumeIfNeeded();
            downloadApkHelper.downloadApk(apkUrl);
        } catch (Exception e) {
            // Posted to the UI thread because the toast needs a looper.
            runOnUiThread(this::showDownloadFailedToast);
            Util.logException(e);
            setUpdateState(UpdateState.FAILED);
            isUpdateFlowActive = false;
        }
    }
    
    private void showDownloadFailedToast() {
        Toast.makeText(this, "Failed to download update", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Install APK using FileProvider.
     * 
     * - Uses FileProvider only (no file://)
     * - Requires the APK to have this app's package name and signer
     * - Grants URI permissions
     * - Requests install permission when it is missing (Android 8.0+)
     * 
     * @param filePath Path to the APK file
     */
    private void installApk(String filePath) {
        try {
            Util.eventLog(Events.APK_INSTALL, "Installing APK started");
            
            File apkFile = new File(filePath);
            if (!apkFile.exists()) {
                Util.eventLog(Events.APK_INSTALL, "APK file does not exist: " + filePath);
                Log.e("LOGS", "APK file does not exist: " + filePath);
                onFailure("APK file not found", null);
                return;
            }
            
            // Validate file is readable
            if (!apkFile.canRead()) {
                Util.eventLog(Events.APK_INSTALL, "APK file is not readable: " + filePath);
                Log.e("LOGS", "APK file is not readable: " + filePath);
                onFailure("APK file cannot be read", null);
                return;
            }
            
            // Validate file size (should be > 0)
            if (apkFile.length() == 0) {
                Util.eventLog(Events.APK_INSTALL, "APK file is empty: " + filePath);
                Log.e("LOGS", "APK file is empty: " + filePath);
                onFailure("APK file is empty", null);
                return;
            }
            
            // Validate package name and signing certificate match the installed app
            if (!hasSameSignerAsInstalledApp(apkFile)) {
                Util.eventLog(Events.APK_INSTALL, "APK signature does not match: " + filePath);
                Log.e("LOGS", "APK package or signature does not match installed app: " + filePath);
                onFailure("Downloaded update is not signed by this app's publisher", null);
                return;
            }
            
            // Check REQUEST_INSTALL_PACKAGES permission (required for Android 8.0+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!getPackageManager().canRequestPackageInstalls()) {
                    Util.eventLog(Events.APK_INSTALL, "Install permission not granted, requesting permission");
                    LogUtil.d("LOGS", "REQUEST_INSTALL_PACKAGES permission required");
                    // Store file path for after permission grant
                    pendingApkFilePath = filePath;
                    try {
                        // Use the correct intent for unknown sources permission
                        Intent installPermissionIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, 
                            Uri.parse("package:" + getPackageName()));
                        // Launch using ActivityResultLauncher (registered in onCreate)
                        installPermissionLauncher.launch(installPermissionIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("LOGS", "Settings activity not found", e);
                        onFailure("Unable to open install permission settings", e);
                    } catch (Exception e) {
                        Log.e("LOGS", "Error opening install permission settings", e);
                        onFailure("Error opening install permission settings", e);
                    }
                    return;
                }
            }
            
            // Get FileProvider URI
            Uri apkUri;
            try {
                // The authority must equal the provider declared for applicationId + ".provider",
                // and the file must lie under one of its configured paths. Otherwise this throws
                // IllegalArgumentException.
                apkUri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".provider",
                    apkFile
                );
            } catch (IllegalArgumentException e) {
                Log.e("LOGS", "FileProvider error: " + e.getMessage(), e);
                onFailure("FileProvider configuration error", e);
                return;
            }
            
            // Create install intent
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Without this grant, the installer cannot read the content URI.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            
            // Launch install intent
            try {
                startActivity(installIntent);
                Util.eventLog(Events.APK_INSTALL, "APK install intent launched successfully");
                LogUtil.d("LOGS", "APK install intent launched for: " + filePath);
                // INSTALLING is set only once startActivity has returned without throwing.
                setUpdateState(UpdateState.INSTALLING);
                
                // Set completion handler after delay (fallback mechanism)
                new Handler(Looper.getMainLooper()).postDelayed(
                    this::runInstallCompletion, 
                    INSTALL_COMPLETION_DELAY_MS
                );
            } catch (ActivityNotFoundException e) {
                Util.eventLog(Events.APK_INSTALL, "No app found to handle install intent");
                Log.e("LOGS", "No app found to handle install intent", e);
                onFailure("No app found to install APK. Please install manually.", e);
            } catch (SecurityException e) {
                Util.eventLog(Events.APK_INSTALL, "SecurityException during install");
                Log.e("LOGS", "SecurityException during install", e);
                onFailure("Security error: Unable to install APK", e);
            } catch (IllegalStateException e) {
                // Activity may be finishing
                Util.eventLog(Events.APK_INSTALL, "IllegalStateException during install");
                Log.e("LOGS", "IllegalStateException during install - activity may be finishing", e);
                onFailure("Unable to start installation. Please try again.", e);
            } catch (Exception e) {
                Util.eventLog(Events.APK_INSTALL, "Unexpected exception during install");
                Log.e("LOGS", "Unexpected exception during install", e);
                onFailure("Failed to start installation: " + e.getMessage(), e);
            }
        } catch (Exception e) {
            Util.eventLog(Events.APK_INSTALL, "General failure in installing APK");
            Log.e("LOGS", "General failure in installing APK", e);
            onFailure("Failed to install APK: " + e.getMessage(), e);
        }
    }
    
    /**
     * Accepts only an archive with this app's package name in which every signer of the installed
     * app appears. Missing signing data or any exception counts as a mismatch.
     */
    private boolean hasSameSignerAsInstalledApp(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), flags);
            if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), flags);
            Set<Signature> archiveSigners = new HashSet<>();
            Signature[] installedSigners;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (archiveInfo.signingInfo == null || installedInfo.signingInfo == null) {
                    return false;
                }
                Collections.addAll(archiveSigners, archiveInfo.signingInfo.getApkContentsSigners());
                Signature[] history = archiveInfo.signingInfo.getSigningCertificateHistory();
                // The certificate history applies only to a single signer. Adding it lets an
                // archive signed with a rotated key pass when its lineage includes the installed
                // certificate.
                if (!archiveInfo.signingInfo.hasMultipleSigners() && history != null) {
                    Collections.addAll(archiveSigners, history);
                }
                installedSigners = installedInfo.signingInfo.getApkContentsSigners();
            } else {
                // Before P, the flat signature arrays are compared.
                if (archiveInfo.signatures == null) {
                    return false;
                }
                Collections.addAll(archiveSigners, archiveInfo.signatures);
                installedSigners = installedInfo.signatures;
            }
            // An empty installed list would let the loop below pass without checking anything.
            if (installedSigners == null || installedSigners.length == 0) {
                return false;
            }
            for (Signature signer : installedSigners) {
                if (!archiveSigners.contains(signer)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("LOGS", "Error verifying APK signature", e);
            return false;
        }
    }
    
    /**
     * Mark installation as completed and allow navigation.
     * Called after installation intent is launched and delay has passed.
     */
    private void runInstallCompletion() {
        // The user stays on the splash. Back is allowed again because the state is no longer in
        // progress.
        if (updateState == UpdateState.INSTALLING) {
            setUpdateState(UpdateState.COMPLETED);
            isUpdateFlowActive = false;
            LogUtil.d("LOGS", "Installation flow completed. Navigation now allowed.");
            // Do NOT auto-navigate.
        }
    }
    
    /**
     * Blocks the back button while an update is in progress.
     */
    @Override
    public void onBackPressed() {
        if (isUpdateInProgress()) {
            LogUtil.d("LOGS", "Back button blocked: Update in progress. State: " + updateState);
            Toast.makeText(this, "Please wait for update to complete", Toast.LENGTH_SHORT).show();
            return; // Block back button
        }
        // Allow back button if not in update flow
        super.onBackPressed();
    }

    /**
     * Handle result from Install Permission settings intent (Android 8.0+).
     * Called after user returns from settings and REQUEST_INSTALL_PACKAGES permission is granted or denied.
     */
    private void handleInstallPermissionResult() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return; // Permission not required on older versions
        }
        
        if (!getPackageManager().canRequestPackageInstalls()) {
            // Permission denied
            onFailure("Install permission denied. Please enable 'Install unknown apps' in settings.", null);
            return;
        }
        
        // Permission granted - handle based on context
        if (pendingApkFilePath != null) {
            // Install flow: Permission granted after download - proceed with installation
            if (updateState == UpdateState.DOWNLOADED || updateState == UpdateState.IDLE) {
                setUpdateState(UpdateState.DOWNLOADED);
            }
            installApk(pendingApkFilePath);
            // The grant was just confirmed, so installApk will not set a new pending path that
            // this would overwrite.
            pendingApkFilePath = null;
        } else {
            // Download flow: Permission granted before download - check for existing APK or proceed with download
            checkAndInstallDownloadedApk();
            
            // If no APK found and no install in progress, start download with currentApkUrl
            if (updateState != UpdateState.DOWNLOADED && 
                updateState != UpdateState.INSTALLING && 
                currentApkUrl != null) {
                downloadAndInstallApk(currentApkUrl);
            } else if (updateState != UpdateState.DOWNLOADED && 
                       updateState != UpdateState.INSTALLING) {
                // No URL available, cannot proceed
                onFailure("APK not found and URL not available", null);
            }
        }
    }
    
}
