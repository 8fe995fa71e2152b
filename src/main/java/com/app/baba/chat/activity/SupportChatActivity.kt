/*
 * Runs a support chat screen. User data is loaded on a background executor. The screen then builds
 * the message list, points it at the Firestore collection "conversations/{id}/messages" and
 * listens for snapshots. Outgoing text, images and other files go to a multipart Retrofit endpoint
 * whose base URL comes from the stored login response. The first successful reply carries a
 * conversation id, which is persisted and used to attach the Firestore listener. Snapshot changes
 * are merged into a cache keyed by document id, sorted by timestamp and submitted to the adapter.
 * Online and offline status is posted on a separate single-thread queue, and its reply rewrites
 * the stored support fields that decide whether a query selection dialog is forced.
 */
package com.app.baba.chat.activity

import android.Manifest
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.baba.R
import com.app.baba.api.RetrofitAPI
import com.app.baba.chat.adapter.ChatAdapter
import com.app.baba.chat.dialogs.QuerySelectionDialogFragment
import com.app.baba.chat.handler.FileHandler
import com.app.baba.chat.model.ChatMessage
import com.app.baba.databinding.ActivitySupportChatBinding
import com.app.baba.models.SupportMessageResponse
import com.app.baba.models.User
import com.app.baba.utils.Constants
import com.app.baba.utils.LogUtil
import com.app.baba.utils.PrefManager
import com.google.android.material.button.MaterialButton
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.GsonBuilder
import java.io.ByteArrayOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

/**
 * Holds all chat state in plain fields with no locking. userId, userPhone, phoneCode, baseUrl,
 * conversationId and prefManager are first written on the executor thread in initializeUserAsync.
 * baseUrl is also rewritten on the status thread. All other reads and writes happen on the main
 * thread.
 */
class SupportChatActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "SupportChatActivity"

        private const val ENABLE_RATING_FLOW = false

        /**
         * Key in the "my_app_prefs" SharedPreferences file under which the conversation id is
         * stored as an Int. initializeUserAsync reads a stored 0 (the getInt default) back as
         * null, meaning no conversation yet.
         */
        private const val PREF_CONVERSATION_ID = "support_chat_conversation_id"
        /**
         * Limit on listener errors other than NOT_FOUND. handleFirestoreError removes the listener
         * once the count reaches it. Any successful snapshot event resets the count, so the
         * sequence error, error, success, error leaves the count at 1 and the listener attached.
         */
        private const val MAX_FIRESTORE_ERRORS = 3
        private const val FIRESTORE_RETRY_DELAY_MS = 5000L

        /**
         * Parses HTML and collects the URLs of its <a href> links.
         *
         * @param htmlString The HTML string to process
         * @return The parsed Spanned text and the list of extracted URLs
         */
        @JvmStatic
        fun processHtmlWithUrls(htmlString: String?): HtmlProcessingResult {
            // Null, empty or blank input returns an empty Spanned and an empty list without
            // parsing. The trim predicate strips every character whose code is at or below a
            // space, so control characters count as blank too.
            if (htmlString == null || htmlString.trim { it <= ' ' }.isEmpty()) {
                return HtmlProcessingResult(Html.fromHtml(""), ArrayList())
            }
            // Parsing turns each <a href> element into a URLSpan that covers its link text. Other
            // tags become styling spans, which the caller gets back unchanged in spannedText.
            val spanned = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
            val urls = ArrayList<String>()

            // Extract all URLSpans (URLs in <a href> tags)
            val urlSpans =
                spanned.getSpans(0, spanned.length, URLSpan::class.java)
            // URLs are collected in the order getSpans returns them, each one trimmed. Blank hrefs
            // are dropped but duplicates are kept, so two links to the same target give two list
            // entries.
            for (span in urlSpans) {
                val url = span.url
                if (url != null && url.trim { it <= ' ' }.isNotEmpty()) {
                    urls.add(url.trim { it <= ' ' })
                }
            }

            return HtmlProcessingResult(spanned, urls)
        }

        /**
         * Compare two messages by timestamp for sorting
         */
        private fun compareMessagesByTimestamp(msg1: ChatMessage?, msg2: ChatMessage?): Int {
            // A null on either side compares as equal. Its place after sortWith then depends on
            // the order the list was built in, which here comes from HashMap iteration.
            if (msg1 == null || msg2 == null) return 0
            return try {
                // Compares timestamps numerically, so the sorted list runs oldest first. Two
                // messages with the same timestamp compare as 0 and keep their relative input
                // order, because the list sort is stable.
                java.lang.Long.compare(msg1.timestamp, msg2.timestamp)
            } catch (e: Exception) {
                LogUtil.e(TAG, "Error comparing timestamps", e)
                0
            }
        }
    }


    /**
     * Set at the start of onCreate and not cleared anywhere in this class. The binding!! uses
     * throughout therefore rely on onCreate having already run.
     */
    private var binding: ActivitySupportChatBinding? = null
    /**
     * Created only by setupFirestore, once a conversation id exists.
     */
    private var firestore: FirebaseFirestore? = null
    /**
     * Null means either there is no conversation id yet or Firestore setup threw. loadMessages
     * refuses to attach a listener while it is null.
     */
    private var messagesRef: CollectionReference? = null
    /**
     * At most one registration is held at a time. saveConversationId and handleFirestoreError
     * remove it before replacing or abandoning it, and onDestroy removes it as well.
     */
    private var messagesListener: ListenerRegistration? = null
    /**
     * Created in setupRecyclerView, on the main thread after user data has loaded. Callers check
     * it for null because snapshots or callbacks can arrive before or after it exists.
     */
    private var chatAdapter: ChatAdapter? = null

    private var prefManager: PrefManager? = null
    /**
     * Falls back to "USER_<current millis>" when the stored user has no id. That fallback appears
     * both in initializeUserAsync and in setupRecyclerView.
     */
    private var userId: String? = null
    /**
     * Holds exactly the last 10 digits of the stored phone after non-digits are removed. It stays
     * null until initializeUserAsync succeeds, and several send and status paths check for that.
     */
    private var userPhone: String? = null
    private var phoneCode: String? = null // Hardcoded to 91
    /**
     * Written in two forms. initializeUserAsync stores the raw chatUrl, while the send and status
     * calls store chatUrl plus a trailing "/" or the fallback constant. The adapter receives
     * whichever form is current when setConversationData runs.
     */
    private var baseUrl: String? = null
    /**
     * Null until a stored value or a send response supplies a positive id. It is serialized as a
     * text part in every send, and the multipart field is passed as null while there is no id.
     */
    private var conversationId: Int? = null // Conversation ID received from API
    /**
     * Runs user initialization and the file name and type lookups one at a time, in submission
     * order. onDestroy shuts it down.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Because only one thread serves this queue, status requests are sent strictly in the order
     * they were queued. An offline call queued after an online call is therefore sent after it.
     */
    private val onlineStatusExecutor: ExecutorService =
        Executors.newSingleThreadExecutor() // Single thread with queue for online/offline calls
    /**
     * Both flags are set on the calling thread before the request is queued. A request that later
     * fails still blocks a repeat of the same status until the opposite status is asked for.
     */
    private var isUserOnline = false // Track current online status to prevent duplicate calls
    private var hasMarkedOffline = false // Track if user has been marked as offline
    private var fileHandler: FileHandler? = null
    /**
     * The only source for the lists submitted to the adapter. Firestore snapshot listeners added
     * without an executor deliver on the main thread, so the cache is touched from the main
     * thread. It is emptied when the conversation changes and in onDestroy.
     */
    private val messageCache = HashMap<String, ChatMessage>() // Track messages by ID for diff updates
    /**
     * While true, the next snapshot is read in full instead of through documentChanges.
     * saveConversationId sets it back to true whenever the conversation id changes.
     */
    private var isInitialLoad =
        true // The first snapshot loads all existing messages
    private var firestoreErrorCount = 0 // Track consecutive Firestore errors
    private var onBackPressedCallback: OnBackPressedCallback? = null // Modern back press handler
    /**
     * Read at send time to build reply_to_id, then cleared through clearReplyPreview.
     */
    private var replyToMessage: ChatMessage? = null // Track message being replied to
    /**
     * The three launchers must be registered during onCreate, before the activity is started, as
     * registerForActivityResult requires. setupImagePicker and setupFilePicker do that.
     */
    private lateinit var imagePickerLauncher: ActivityResultLauncher<String>
    private lateinit var filePickerLauncher: ActivityResultLauncher<String>
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    /**
     * 0 means no rating has been picked. The rating buttons set it to a value from 1 to 5, and any
     * value above 0 makes the send-rating card visible.
     */
    private var selectedRating: Int = 0
    private var shouldShowRating: Boolean = false
    /**
     * Set only by the query dialog's selection listener. It lives only as long as this activity
     * instance, so a fresh instance with no assigned agent forces the dialog again.
     */
    private var isQuerySelectedForSession: Boolean = false

    /**
     * Applies assigned agent state from local login response:
     * forces the query selection dialog if no agent is assigned and no query was selected yet
     */
    private fun applySupportStateFromLogin() {
        try {
            // Guards against a null prefManager. The only caller shown runs in
            // initializeUserAsync's main-thread post, after prefManager has been assigned.
            if (prefManager == null) prefManager = PrefManager.getInstance()
            val loginResponse = prefManager?.loginResponse

            // Read from the stored login response. updateOnlineStatus(true) rewrites this field,
            // but that request is queued after this call in the same post, so this check sees the
            // value stored before the screen opened.
            val assignedAgentId = loginResponse?.user?.assignedAgentId

            shouldShowRating = false

            // Query selection dialog: only if NO agent is assigned
            if (assignedAgentId == null && !isQuerySelectedForSession) {
                // The dialog is forced only when no agent is assigned and no query has been picked
                // in this activity instance. Otherwise the chat opens directly.
                showForcedQuerySelectionDialog()
            }
        } catch (e: Exception) {
            // Any exception here, including one thrown while reading preferences, is only logged.
            // The chat stays open and no dialog is shown.
            LogUtil.e(TAG, "applySupportStateFromLogin error", e)
        }
    }

    /**
     * Setup file picker
     */
    private fun setupFilePicker() {
        // Registered during onCreate. GetContent returns a null Uri when the user backs out of the
        // picker, and that case is ignored.
        filePickerLauncher = registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri: Uri? ->
            if (uri != null) {
                handleFileSelection(uri)
            }
        }
    }

    /**
     * Handle file selection from picker
     */
    private fun handleFileSelection(fileUri: Uri?) {
        // The launcher already filters out a null Uri; this guard covers direct callers.
        if (fileUri == null) return

        // Validate user data availability
        if (userPhone.isNullOrEmpty() || phoneCode.isNullOrEmpty() || userId == null) {
            // Sending needs all three identifiers, and they are filled only after
            // initializeUserAsync finishes. A pick made before then is dropped with this toast.
            Toast.makeText(this, "User data not available", Toast.LENGTH_SHORT).show()
            return
        }

        // Both send buttons stay disabled until something turns them back on: the image branch,
        // the upload success or failure callbacks, or the catch block below.
        binding!!.btnUploadImage.isEnabled = false
        binding!!.btnSend.isEnabled = false
        Toast.makeText(this, "Preparing file...", Toast.LENGTH_SHORT).show()

        // The reply id is captured here on the main thread, so the background task never reads
        // replyToMessage. An empty string means the message is not a reply.
        val replyToId = replyToMessage?.id?.toString() ?: ""

        // Resolve file name and type off the main thread
        executor.execute {
            try {
                // The default name has no extension. When the provider reports no DISPLAY_NAME,
                // the name-based MIME lookup below therefore has no extension to work from.
                var fileName = "file_" + System.currentTimeMillis()

                try {
                    // A null projection asks for all columns, and use closes the cursor. A failed
                    // lookup is only logged, and the default name is kept.
                    contentResolver.query(fileUri, null, null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            if (nameIndex >= 0) {
                                val name = cursor.getString(nameIndex)
                                if (!name.isNullOrEmpty()) {
                                    fileName = name
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.w(TAG, "Could not get file name from URI", e)
                }

                // The provider's reported type wins. FileHandler's name-based guess is used only
                // when that type is null or empty.
                val mimeType = contentResolver.getType(fileUri)
                val fileMimeType =
                    if (mimeType.isNullOrEmpty()) FileHandler.getMimeTypeFromFileName(fileName) else mimeType

                // Any type starting with "image/" is routed to the image upload path, even when it
                // was chosen through the all-files picker. For example, "image/png" goes to
                // uploadImageAndSend, while "application/pdf" goes to FileHandler.
                if (fileMimeType.startsWith("image/")) {
                    // Handle as image
                    mainHandler.post {
                        // The buttons are re-enabled here, and uploadImageAndSend disables them
                        // again itself before it starts reading.
                        binding!!.btnUploadImage.isEnabled = true
                        binding!!.btnSend.isEnabled = true
                        uploadImageAndSend(fileUri)
                    }
                    // return@execute leaves only this lambda, so the file branch below is skipped.
                    return@execute
                }

                // Handle as file - use FileHandler
                // The upload is started from the main thread, and its callbacks touch the views.
                mainHandler.post {
                    // conversationId is passed as it is at this moment, which is null before the
                    // first successful send. Progress updates are ignored, so the buttons stay
                    // disabled until success or failure is reported.
                    fileHandler!!.uploadFile(
                        fileUri,
                        fileName,
                        fileMimeType,
                        userId,
                        userPhone,
                        phoneCode,
                        conversationId,
                        replyToId,
                        object : FileHandler.FileUploadCallback {
                            override fun onUploadSuccess(response: SupportMessageResponse) {
                                binding!!.btnUploadImage.isEnabled = true
                                binding!!.btnSend.isEnabled = true

                                // As in the text and image paths, a positive conversation id from
                                // the response is saved. On a first send, that is what attaches
                                // the Firestore listener.
                                if (response.conversationId > 0) {
                                    saveConversationId(response.conversationId)
                                }

                                Toast.makeText(
                                    this@SupportChatActivity,
                                    "File sent successfully",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            override fun onUploadFailure(error: String?) {
                                binding!!.btnUploadImage.isEnabled = true
                                binding!!.btnSend.isEnabled = true
                                Toast.makeText(
                                    this@SupportChatActivity,
                                    "Failed to send file: $error",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            override fun onUploadProgress(progress: Int) {
                            }
                        })
                }
            } catch (e: Exception) {
                // Exceptions from the cursor or the MIME lookup inside the background task land
                // here and are reported on the main thread.
                LogUtil.e(TAG, "Error handling file selection", e)
                mainHandler.post {
                    binding!!.btnUploadImage.isEnabled = true
                    binding!!.btnSend.isEnabled = true
                    Toast.makeText(
                        this@SupportChatActivity,
                        "Error preparing file: " + e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist first, because every setup call below dereferences it.
        binding = DataBindingUtil.setContentView<ActivitySupportChatBinding>(
            this,
            R.layout.activity_support_chat
        )

        // Setup modern back press handling using the field
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            // When dismissFeedbackIfVisible reports the rating card as visible, back is consumed
            // there. Otherwise the exit dialog is shown instead of the activity finishing
            // directly.
            override fun handleOnBackPressed() {
                if (dismissFeedbackIfVisible()) {
                    return
                }
                showExitChatDialog()
            }
        }
        // Registered with this activity as the lifecycle owner, so the dispatcher drops it when
        // the activity is destroyed. onDestroy also removes it explicitly.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback!!)

        setUpEdgeToEdge()
        setupToolbar()
        // The permission, image and file launchers are all registered here during onCreate, which
        // keeps them ahead of the started state.
        setupImagePicker()
        setupFilePicker()
        setupClickListeners()
        // FileHandler is built right after this with the current value of prefManager. On a fresh
        // activity that value is still null, because initializeUserAsync assigns it later on the
        // executor.
        setupRatingUi()

        // Initialize FileHandler
        fileHandler = FileHandler(this, prefManager)

        // Initialize user async
        initializeUserAsync()
    }


    private fun setupClickListeners() {
        // Sending is reachable both from this button and from the keyboard's send action below.
        // Both paths go through sendTextMessage and its empty-input check.
        binding!!.btnSend.setOnClickListener {
            sendTextMessage()
        }
        binding!!.btnUploadImage.setOnClickListener {
            handleImageUploadClick()
        }
        binding!!.btnUploadDocument.setOnClickListener {
            openFilePicker()
        }

        // A bold span covers the whole hint text. SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading
        // to any text inserted at its edges.
        val hint = SpannableString("Type a message...")
        hint.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            hint.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding!!.edMessage.hint = hint

        // Returns true only for IME_ACTION_SEND, which consumes that action. Any other editor
        // action returns false and gets the default handling.
        binding!!.edMessage.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendTextMessage()
                true
            } else {
                false
            }
        }
    }

    private fun setupRatingUi() {
        val b = binding ?: return

        // One shared listener maps each button id to a rating from 1 to 5. An id outside those
        // five leaves selectedRating unchanged but still refreshes the buttons.
        val onRatingClick = View.OnClickListener { v ->
            if (v == null) return@OnClickListener
            when (v.id) {
                R.id.btnRate1 -> selectedRating = 1
                R.id.btnRate2 -> selectedRating = 2
                R.id.btnRate3 -> selectedRating = 3
                R.id.btnRate4 -> selectedRating = 4
                R.id.btnRate5 -> selectedRating = 5
            }
            updateRatingSelectionUi()
        }

        b.btnRate1.setOnClickListener(onRatingClick)
        b.btnRate2.setOnClickListener(onRatingClick)
        b.btnRate3.setOnClickListener(onRatingClick)
        b.btnRate4.setOnClickListener(onRatingClick)
        b.btnRate5.setOnClickListener(onRatingClick)

        b.btnSendRating.setOnClickListener {
            submitRating()
        }
    }

    private fun updateRatingSelectionUi() {
        val b = binding ?: return

        // At most one button gets the selected style, the one matching selectedRating. With a
        // rating of 0, all five show the unselected style.
        updateSingleRatingButtonUi(b.btnRate1, selectedRating == 1)
        updateSingleRatingButtonUi(b.btnRate2, selectedRating == 2)
        updateSingleRatingButtonUi(b.btnRate3, selectedRating == 3)
        updateSingleRatingButtonUi(b.btnRate4, selectedRating == 4)
        updateSingleRatingButtonUi(b.btnRate5, selectedRating == 5)

        // The send-rating card is shown only once a rating from 1 to 5 is picked.
        b.cardSendRating.visibility = if (selectedRating > 0) View.VISIBLE else View.GONE
    }

    /**
     * Stroke widths are given in dp and converted to whole pixels by truncation. At a density of
     * 2.75, the selected 2 dp stroke is 5.5 and becomes 5 px, and the unselected 1 dp stroke is
     * 2.75 and becomes 2 px.
     */
    private fun updateSingleRatingButtonUi(btn: MaterialButton, selected: Boolean) {
        if (selected) {

            // The selected button is scaled up slightly and raised with elevation 8. The else
            // branch resets scale and elevation, so switching the selection leaves no leftover
            // styling on other buttons.
            btn.scaleX = 1.05f
            btn.scaleY = 1.05f

            btn.strokeWidth = (2f * resources.displayMetrics.density).toInt()
            btn.setStrokeColorResource(R.color.colorPrimary)

            btn.backgroundTintList = ContextCompat.getColorStateList(
                this@SupportChatActivity,
                R.color.colorPrimary
            )

            btn.elevation = 8f
        } else {

            btn.scaleX = 1.0f
            btn.scaleY = 1.0f

            btn.strokeWidth = (1f * resources.displayMetrics.density).toInt()
            btn.setStrokeColorResource(android.R.color.darker_gray)

            btn.backgroundTintList = ContextCompat.getColorStateList(
                this@SupportChatActivity,
                R.color.white
            )

            btn.elevation = 0f
        }
    }


    private fun showForcedQuerySelectionDialog() {
        try {
            // No dialog is shown once the activity is finishing or destroyed.
            if (isFinishing || isDestroyed) return

            // Avoid duplicate dialogs
            if (supportFragmentManager.findFragmentByTag("QuerySelectionDialog") != null) return

            // When the userId field is blank, the stored user's id is used instead. An empty
            // string is used if prefManager is null or that lookup throws, so the dialog always
            // receives a non-null id.
            var currentUserId = userId
            if (currentUserId == null || currentUserId.trim { it <= ' ' }.isEmpty()) {
                currentUserId = try {
                    val pref = prefManager
                    if (pref != null) pref.users.id else ""
                } catch (_: Exception) {
                    ""
                }
            }

            val dialog = QuerySelectionDialogFragment.newInstance(currentUserId ?: "", true)
            // The dialog can be cancelled. The cancel listener set below then finishes the
            // activity, so cancelling leaves the chat entirely rather than opening it without a
            // query.
            dialog.setCancelable(true)
            // Only the fact that a selection happened is recorded. The selected value itself is
            // not used in this class.
            dialog.setListener { _ ->
                isQuerySelectedForSession = true
            }
            dialog.setOnCancelledListener {
                // Leave the chat when the dialog is cancelled
                finish()
            }
            dialog.show(supportFragmentManager, "QuerySelectionDialog")
        } catch (e: Exception) {
            LogUtil.e(TAG, "showForcedQuerySelectionDialog error", e)
        }
    }

    private fun openFilePicker() {
        filePickerLauncher.launch("*/*") // Allow all file types
    }

    private fun handleImageUploadClick() {
        // On API 33 and above, no storage permission is checked or requested, and the picker opens
        // directly.
        if (Build.VERSION.SDK_INT >= 33) {
            // Android 13+ (API level 33+): no storage permission request
            openImagePicker()
        } else if (checkStoragePermission()) {
            openImagePicker()
        } else {
            // The result arrives in permissionLauncher's callback, which opens the picker when the
            // permission is granted.
            requestStoragePermission()
        }
    }

    private fun checkStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestStoragePermission() {
        permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun openImagePicker() {
        imagePickerLauncher.launch("image/*")
    }

    private fun setupImagePicker() {
        // The RequestPermission contract reports a single Boolean. A denial only shows a toast,
        // and the user can tap the button again to be asked again.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                openImagePicker()
            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }

        imagePickerLauncher = registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri: Uri? ->
            if (uri != null) {
                uploadImageAndSend(uri)
            }
        }
    }

    /**
     * Both callers run on the main thread, so the image is read fully into memory on that thread
     * before the multipart request is built.
     */
    private fun uploadImageAndSend(imageUri: Uri?) {
        if (imageUri == null) return

        // Show loading state
        binding!!.btnUploadImage.isEnabled = false
        binding!!.btnSend.isEnabled = false

        // Keep the reply target before the preview is cleared
        val replyTarget = replyToMessage
        // replyTarget is kept before clearReplyPreview nulls replyToMessage. The reply_to_id part
        // below is built from this saved copy.
        clearReplyPreview()

        Toast.makeText(this, "Uploading image...", Toast.LENGTH_SHORT).show()

        try {
            // Convert Uri to ByteArray
            val inputStream = contentResolver.openInputStream(imageUri)

            // openInputStream can return null. The buttons are restored here because nothing else
            // would re-enable them on this path.
            if (inputStream == null) {
                Toast.makeText(this, "Failed to read image", Toast.LENGTH_SHORT).show()
                binding!!.btnUploadImage.isEnabled = true
                binding!!.btnSend.isEnabled = true
                return
            }

            // Copies the stream in 4096-byte chunks until read returns -1. A 10,000-byte stream
            // might arrive as reads of 4096, 4096 and 1808 bytes.
            val byteArrayOutputStream = ByteArrayOutputStream()
            val buffer = ByteArray(4096)
            var bytesRead: Int
            while ((inputStream.read(buffer).also { bytesRead = it }) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead)
            }
            val imageData = byteArrayOutputStream.toByteArray()
            inputStream.close()
            byteArrayOutputStream.close()

            // Get file name
            var fileName = "image_" + System.currentTimeMillis() + ".jpg"
            // Without a DISPLAY_NAME, the default name always ends in ".jpg" whatever the actual
            // image format is.
            try {
                contentResolver.query(imageUri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (nameIndex >= 0) {
                            val name = cursor.getString(nameIndex)
                            if (name != null && !name.isEmpty()) {
                                fileName = name
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.w(TAG, "Could not get file name from URI", e)
            }

            // Build RequestBody for text fields
            val mediaTypeText = MediaType.parse("text/plain")
            // Each text field is sent as its own text/plain part. An image message carries the
            // type "image" and an empty message text.
            val fileTypeBody = RequestBody.create(mediaTypeText, "image")
            val messageBody = RequestBody.create(mediaTypeText, "") // Empty message
            val userIdBody = RequestBody.create(mediaTypeText, userId)
            val senderTypeBody = RequestBody.create(mediaTypeText, "user")
            val phoneCodeBody = RequestBody.create(mediaTypeText, phoneCode)
            val phoneBody = RequestBody.create(mediaTypeText, userPhone)
            // While there is no conversation yet, null is passed for the conversation id part.
            val conversationIdBody = if (conversationId != null) {
                RequestBody.create(mediaTypeText, conversationId.toString())
            } else {
                null // Send null for first message
            }

            // Build MultipartBody.Part for image file
            val imageBytesPart = RequestBody.create(
                MediaType.parse("image/*"),
                imageData
            )
            val imagePart =
                MultipartBody.Part.createFormData("file", fileName, imageBytesPart)

            // Prepare reply_to_id (use actual message ID if replying, else empty string)
            val replyToIdBody = RequestBody.create(
                mediaTypeText,
                if (replyTarget != null && replyTarget.id != null) replyTarget.id.toString() else ""
            )
            clearReplyPreview()
            // These arguments are in a different order from sendMessage's parameters.
            // callSendImageMessageAPI maps them into sendMessage's order, so any new field has to
            // be placed correctly in both lists.
            callSendImageMessageAPI(
                phoneBody, phoneCodeBody, fileTypeBody, userIdBody, senderTypeBody,
                imagePart, messageBody, conversationIdBody, replyToIdBody
            )
        } catch (e: Exception) {
            // Catches IO or security failures while reading the image and restores the buttons.
            // The reply preview was already cleared above, so a retry goes out without the reply
            // link unless the user picks the message again.
            LogUtil.e(TAG, "Error preparing image", e)
            binding!!.btnUploadImage.isEnabled = true
            binding!!.btnSend.isEnabled = true
            Toast.makeText(this, "Error preparing image: " + e.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun callSendImageMessageAPI(
        phoneBody: RequestBody,
        phoneCodeBody: RequestBody,
        fileTypeBody: RequestBody,
        userIdBody: RequestBody,
        senderTypeBody: RequestBody,
        imagePart: MultipartBody.Part,
        messageBody: RequestBody,
        conversationIdBody: RequestBody?,
        replyToIdBody: RequestBody
    ) {
        // Needs prefManager, which initializeUserAsync sets before the user fields become
        // available. The login response is re-read on every send, so a changed chatUrl takes
        // effect on the next message.
        val loginResponse = prefManager!!.loginResponse
        val chatUrl = loginResponse.chatUrl


        // Retrofit needs a trailing "/" on the base URL
        baseUrl = if (!chatUrl.isEmpty()) {
            "$chatUrl/"
        } else {
            // The fallback constant is used as the base URL whenever chatUrl is empty. Otherwise a
            // "/" is appended, so a chatUrl of "X" becomes "X/", the trailing form Retrofit
            // requires.
            Constants.SUPPORT_CHAT_FALLBACK
        }

        // A new client is built for every image send, with 60-second connect, read and write
        // limits to allow for large uploads.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS) // Longer timeout for file uploads
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        // Lenient Gson accepts slightly malformed JSON in the response instead of failing the
        // call.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl!!)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().setLenient().create()
                )
            )
            .client(httpClient)
            .build()

        val api = retrofit.create(RetrofitAPI::class.java)

        // sendMessage takes its parts in this order: file type, message, user id, sender type,
        // phone code, phone, conversation id, file, and reply id.
        val call = api.sendMessage(
            fileTypeBody, messageBody, userIdBody, senderTypeBody, phoneCodeBody,
            phoneBody, conversationIdBody, imagePart, replyToIdBody
        )

        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why these
        // callbacks can touch the binding and show toasts directly.
        call.enqueue(object : Callback<SupportMessageResponse> {
            override fun onResponse(
                call: Call<SupportMessageResponse>,
                response: Response<SupportMessageResponse>
            ) {
                // Re-enable buttons
                binding!!.btnUploadImage.isEnabled = true
                binding!!.btnSend.isEnabled = true

                // Success needs both a 2xx status and a non-null parsed body. A 2xx with an empty
                // body falls into the error branch and shows the generic text.
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!

                    // Save conversation_id from response if available
                    if (result.conversationId > 0) {
                        // Only positive ids are saved. Zero or a negative value is logged and
                        // ignored, leaving the current conversation and listener unchanged.
                        saveConversationId(result.conversationId)

                        LogUtil.d(
                            TAG,
                            "Image sent successfully. Conversation ID: " + result.conversationId +
                                    ", Message ID: " + result.messageId
                        )
                    } else {
                        LogUtil.w(
                            TAG,
                            "Received invalid conversation_id: " + result.conversationId
                        )
                    }

                    LogUtil.d(TAG, "Image sent successfully via API")
                } else {
                    // The error text prefers the JSON "message" field, then "error", then a
                    // generic string. A body of {"error":"x"} shows "x", while a non-JSON body
                    // makes JSONObject throw and also produces the generic string.
                    val errorMessage: String = try {
                        if (response.errorBody() != null) {
                            val errorBody = response.errorBody()!!.string()
                            val json = JSONObject(errorBody)
                            if (json.has("message")) {
                                json.getString("message")
                            } else if (json.has("error")) {
                                json.getString("error")
                            } else {
                                "Failed to send image"
                            }
                        } else {
                            "Failed to send image"
                        }
                    } catch (e: Exception) {
                        LogUtil.w(TAG, "Could not parse error response", e)
                        "Failed to send image"
                    }
                    Toast.makeText(this@SupportChatActivity, errorMessage, Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // Called for network failures and for responses that could not be converted. The
            // buttons are restored as they are in onResponse.
            override fun onFailure(call: Call<SupportMessageResponse>, t: Throwable) {
                // Re-enable buttons
                binding!!.btnUploadImage.isEnabled = true
                binding!!.btnSend.isEnabled = true

                LogUtil.e(TAG, "API call failed", t)
                Toast.makeText(this@SupportChatActivity, "Network error: ${t.message}", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    private fun sendTextMessage() {
        // The trim uses the same predicate as elsewhere. Blank or whitespace-only input returns
        // early, leaving the field and the reply preview untouched.
        val messageText = binding!!.edMessage.text.toString().trim { it <= ' ' }
        if (messageText.isEmpty()) {
            return
        }

        // Clear input immediately
        binding!!.edMessage.setText("")

        // Disable send button
        binding!!.btnSend.isEnabled = false

        // Prepare reply_to_id (use actual message ID if replying, else empty string)
        val replyToId = replyToMessage?.id?.toString() ?: ""
        // The reply id is taken before the preview is cleared, and the cleared preview means the
        // next message is not a reply.
        clearReplyPreview()
        // Call API to send message
        callSendTextMessageAPI(messageText, replyToId)
    }

    /**
     * Only the send button is disabled on this path, so image and file uploads remain possible
     * while a text message is in flight.
     */
    private fun callSendTextMessageAPI(messageText: String, replyToId: String?) {
        val loginResponse = prefManager!!.loginResponse
        val chatUrl = loginResponse.chatUrl

        // Retrofit needs a trailing "/" on the base URL
        baseUrl = if (!chatUrl.isEmpty()) {
            "$chatUrl/"
        } else {
            Constants.SUPPORT_CHAT_FALLBACK
        }

        val httpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl!!)
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().setLenient().create()
                )
            )
            .client(httpClient)
            .build()

        val api = retrofit.create(RetrofitAPI::class.java)

        // Prepare RequestBody for each field (multipart form data)
        // All fields must be RequestBody since API uses Multipart
        val mediaTypeText = MediaType.parse("text/plain")
        // A text message carries the file type "text"; the image path sends "image" instead.
        val fileTypeBody = RequestBody.create(mediaTypeText, "text")
        val messageBody = RequestBody.create(mediaTypeText, messageText)
        val userIdBody = RequestBody.create(mediaTypeText, userId)
        val senderTypeBody = RequestBody.create(mediaTypeText, "user")
        val phoneCodeBody = RequestBody.create(mediaTypeText, phoneCode)
        val phoneBody = RequestBody.create(mediaTypeText, userPhone)
        val conversationIdBody = if (conversationId != null) {
            RequestBody.create(mediaTypeText, conversationId.toString())
        } else {
            null // Send null on first message
        }
        // A null or empty reply id becomes an empty part, so the reply_to_id field is present in
        // every text send.
        val replyToIdBody = RequestBody.create(
            mediaTypeText,
            if ((replyToId != null) && !replyToId.isEmpty()) replyToId else ""
        )

        // null is passed for the file part, and the other fields follow the same order as in the
        // image path.
        val call = api.sendMessage(
            fileTypeBody,
            messageBody,
            userIdBody,
            senderTypeBody,
            phoneCodeBody,
            phoneBody,
            conversationIdBody,
            null, // no image part for text messages
            replyToIdBody
        )

        call.enqueue(object : Callback<SupportMessageResponse> {
            override fun onResponse(
                call: Call<SupportMessageResponse>,
                response: Response<SupportMessageResponse>
            ) {
                // The send button is re-enabled before the outcome is checked, so success and
                // error responses both restore it.
                binding!!.btnSend.isEnabled = true

                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!

                    // Save conversation_id from response if available
                    if (result.conversationId > 0) {
                        // Same rule as the image path. A positive id is saved, which can replace
                        // the Firestore listener when the id differs from the current one.
                        saveConversationId(result.conversationId)

                        LogUtil.d(
                            TAG,
                            "Message sent successfully. Conversation ID: " + result.conversationId +
                                    ", Message ID: " + result.messageId
                        )
                    } else {
                        LogUtil.w(
                            TAG,
                            "Received invalid conversation_id: " + result.conversationId
                        )
                    }

                    LogUtil.d(TAG, "Message sent successfully via API")
                } else {
                    // Handle error response
                    val errorMessage: String = try {
                        // Parses the error exactly as the image path does, but falls back to
                        // "Failed to send message".
                        if (response.errorBody() != null) {
                            val errorBody = response.errorBody()!!.string()
                            val json = JSONObject(errorBody)
                            if (json.has("message")) {
                                json.getString("message")
                            } else if (json.has("error")) {
                                json.getString("error")
                            } else {
                                "Failed to send message"
                            }
                        } else {
                            "Failed to send message"
                        }
                    } catch (e: Exception) {
                        LogUtil.w(TAG, "Could not parse error response", e)
                        "Failed to send message"
                    }
                    Toast.makeText(this@SupportChatActivity, errorMessage, Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun onFailure(call: Call<SupportMessageResponse>, t: Throwable) {
                // After a failure the typed text is not restored, because the input field was
                // already cleared before the request was sent.
                binding!!.btnSend.isEnabled = true

                LogUtil.e(TAG, "API call failed", t)
                Toast.makeText(this@SupportChatActivity, "Network error: ${t.message}", Toast.LENGTH_SHORT)
                    .show()
            }
        })
    }

    private fun setupToolbar() {
        // The toolbar's back arrow follows the same check and exit dialog as system back and the
        // home menu item.
        binding!!.appBar.mtvNavTitle.setText("Support Chat")
        binding!!.appBar.back.setOnClickListener {
            if (dismissFeedbackIfVisible()) return@setOnClickListener
            showExitChatDialog()
        }
    }

    private fun dismissFeedbackIfVisible(): Boolean {
        // Returns true, after clearing shouldShowRating, when the rating card is visible. It
        // returns false when the card is hidden or the binding is missing, and the caller then
        // shows the exit dialog.
        val b = binding ?: return false
        if (b.cardRating.visibility == View.VISIBLE) {
            shouldShowRating = false
            return true
        }
        return false
    }

    private fun showExitChatDialog() {
        // Builds a fresh dialog on every call, so each back press while the screen is showing
        // creates another instance.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_exit_chat)
        dialog.setCancelable(true)

        val win = dialog.window
        if (win != null) {
            // A transparent window background lets the layout draw its own shape, and MATCH_PARENT
            // makes the dialog span the full screen width.
            win.setBackgroundDrawableResource(android.R.color.transparent)
            val lp = win.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            win.attributes = lp
        }

        // Both ids must exist in dialog_exit_chat, or the non-null assertions throw when the
        // dialog opens.
        val btnStay = dialog.findViewById<Button>(R.id.btnStay)!!
        val btnEndChat = dialog.findViewById<Button>(R.id.btnEndChat)!!

        btnStay.setOnClickListener { dialog.dismiss() }

        btnEndChat.setOnClickListener {
            dialog.dismiss()

            // Marks the user offline before finishing. That sets hasMarkedOffline, so the later
            // onPause and onDestroy skip a second offline request.
            updateOnlineStatus(false)
            // Short delay before finishing
            mainHandler.postDelayed({
                // finish runs 100 ms after the tap. The offline request is already queued on its
                // own thread and does not wait for this.
                finish()
            }, 100)
        }

        dialog.show()
    }


    private fun initializeUserAsync() {
        // Runs on the single-thread executor. Each failure branch posts a toast and finish() to
        // the main thread, because toasts and finishing must happen there.
        executor.execute {
            try {
                prefManager = PrefManager.getInstance()

                if (prefManager == null) {
                    mainHandler.post {
                        LogUtil.e(TAG, "PrefManager is null")
                        Toast.makeText(this@SupportChatActivity, "Error initializing app", Toast.LENGTH_SHORT)
                            .show()
                        finish()
                    }
                    return@execute
                }

                val loginResponse = prefManager!!.loginResponse
                // Without a stored user, the chat closes instead of sending requests with no
                // identity.
                if (loginResponse.user == null) {
                    mainHandler.post {
                        Toast.makeText(this@SupportChatActivity, "User not logged in", Toast.LENGTH_SHORT)
                            .show()
                        finish()
                    }
                    return@execute
                }

                val user = loginResponse.user
                userId = user!!.id
                val phone = user.phone
                // The raw chatUrl, without the trailing slash, is what setupRecyclerView passes to
                // the adapter. The send and status calls later overwrite it with the slashed form.
                baseUrl = loginResponse.chatUrl

                // Set default userId if empty
                if (userId == null || userId!!.isEmpty()) {
                    userId = "USER_" + System.currentTimeMillis()
                }

                // Set phone
                var finalPhone = phone
                if (finalPhone == null || finalPhone.isEmpty()) {
                    // When the user record has no phone, the separately stored mobile number is
                    // used.
                    finalPhone = prefManager!!.mobileNumber
                }

                if (finalPhone == null || finalPhone.isEmpty()) {
                    mainHandler.post {
                        LogUtil.e(TAG, "Phone number is null or empty")
                        Toast.makeText(this@SupportChatActivity, "Phone number not found", Toast.LENGTH_SHORT)
                            .show()
                        finish()
                    }
                    return@execute
                }

                // Every non-digit is removed. A result with fewer than 10 digits ends the chat,
                // and a longer one keeps only its last 10 digits, so a 12-digit result drops its
                // first 2.
                val cleanPhone = finalPhone.replace("\\D".toRegex(), "")
                if (cleanPhone.length < 10) {
                    mainHandler.post {
                        LogUtil.e(TAG, "Invalid phone number length: " + cleanPhone.length)
                        Toast.makeText(this@SupportChatActivity, "Invalid phone number", Toast.LENGTH_SHORT)
                            .show()
                        finish()
                    }
                    return@execute
                }

                userPhone = cleanPhone.substring(cleanPhone.length - 10)
                // The code is fixed as "91". Any digits dropped by the substring above are not
                // used for it.
                phoneCode = "91"

                // Load saved conversation_id from SharedPreferences
                try {
                    // Uses the same file and key that saveConversationId writes. A stored 0 or any
                    // read error gives null, and the first send then starts a new conversation.
                    val sharedPref = getSharedPreferences("my_app_prefs", MODE_PRIVATE)
                    if (sharedPref != null) {
                        val savedConversationId = sharedPref.getInt(PREF_CONVERSATION_ID, 0)
                        conversationId = if (savedConversationId == 0)
                            null
                        else
                            savedConversationId
                    } else {
                        conversationId = null
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "Error loading conversation_id", e)
                    conversationId = null
                }

                // Log user info for debugging
                LogUtil.d(TAG, "User ID: $userId")
                LogUtil.d(TAG, "Phone: $userPhone")
                LogUtil.d(TAG, "Phone Code: $phoneCode")
                LogUtil.d(
                    TAG,
                    "Conversation ID: " + if (conversationId == null) "null (new conversation)" else conversationId
                )


                // Order matters here. The adapter exists before the Firestore reference so that
                // snapshots have a list to fill. applySupportStateFromLogin can then force the
                // dialog. This is the first online call that actually runs, since onResume skipped
                // it while userPhone was null.
                mainHandler.post {
                    setupRecyclerView()
                    setupFirestore()
                    applySupportStateFromLogin()
                    updateOnlineStatus(true)
                    if (conversationId != null && messagesRef != null) {
                        // loadMessages is posted to the RecyclerView, so it runs after the adapter
                        // and layout manager just set here are attached.
                        binding!!.rvMessages.post { loadMessages() }
                        LogUtil.d(TAG, "Loading messages for existing conversation_id: $conversationId")
                    } else {
                        // With no saved id, no listener is attached until saveConversationId
                        // receives a positive id from a send response.
                        LogUtil.d(TAG, "conversation_id is null, waiting for first message to set up listener")
                    }
                }
            } catch (e: Exception) {
                // Any unexpected exception during initialization closes the chat after a toast.
                LogUtil.e(TAG, "Error in initializeUserAsync", e)
                mainHandler.post {
                    Toast.makeText(this@SupportChatActivity, "Error initializing chat", Toast.LENGTH_SHORT)
                        .show()
                    finish()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // Repeats the userId fallback in case this runs without the value set by
        // initializeUserAsync.
        if (userId == null || userId!!.isEmpty()) {
            LogUtil.w(TAG, "setupRecyclerView: userId is null, using default")
            userId = "USER_" + System.currentTimeMillis()
        }
        val adapter = ChatAdapter(userId)
        chatAdapter = adapter
        val currentConversationId = conversationId
        // Conversation data is passed to the adapter only when an id already exists. Otherwise
        // saveConversationId supplies it after the first send.
        if (currentConversationId != null && userPhone != null && phoneCode != null) {
            adapter.setConversationData(currentConversationId, userPhone, phoneCode, userId, prefManager, baseUrl)
        }
        val currentFileHandler = fileHandler
        if (currentFileHandler != null) {
            adapter.setFileHandler(currentFileHandler)
        }
        // The adapter's reply action and the swipe gesture both go through showReplyPreview, and
        // the highlight callback jumps to the quoted message.
        adapter.setReplyCallback { message -> showReplyPreview(message) }
        adapter.setHighlightCallback { messageId -> scrollToMessageAndHighlight(messageId) }

        val layoutManager = LinearLayoutManager(this)
        // stackFromEnd fills the list from the bottom, so a short conversation sits just above the
        // input rather than at the top.
        layoutManager.stackFromEnd = true
        binding!!.rvMessages.layoutManager = layoutManager
        binding!!.rvMessages.adapter = adapter
        setupSwipeToReply()
        // Jumps to the last item on every insertion, including inserts produced by a submitted
        // list. scrollToLatestMessage is scheduled separately after each snapshot.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                val count = chatAdapter?.itemCount ?: 0
                if (count > 0) {
                    layoutManager.scrollToPosition(count - 1)
                }
            }
        })
    }

    /**
     * Swiping a message left or right starts a reply to it
     */
    private fun setupSwipeToReply() {
        // Drag flags of 0 disable reordering, and both horizontal swipe directions start a reply.
        val swipeCallback = object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The position can be NO_POSITION if the item was removed while it was being
                // swiped; that case is ignored.
                val position = viewHolder.bindingAdapterPosition
                val adapter = chatAdapter ?: return
                if (position == RecyclerView.NO_POSITION) return
                // Put the swiped item back in place
                adapter.notifyItemChanged(position)
                // notifyItemChanged rebinds the row so the swiped view slides back instead of
                // staying dismissed. The message stays in the list and only becomes the reply
                // target.
                showReplyPreview(adapter.currentList[position])
            }
        }
        ItemTouchHelper(swipeCallback).attachToRecyclerView(binding!!.rvMessages)
    }

    private fun setUpEdgeToEdge() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Assigning systemUiVisibility replaces any flags set before, leaving only the light
        // status bar flag, which gives dark icons on the transparent bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.gradiant_bg, null))

        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.clRoot
        ) { view: View, insets: WindowInsetsCompat ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // The root's top margin keeps content below the status bar once the decor no longer
            // fits the system windows.
            params.topMargin = systemBarInsets.top
            // Keep the content above the keyboard when it is shown
            var bottomMargin = imeInsets.bottom
            // The keyboard inset replaces the navigation bar inset rather than adding to it. With
            // the keyboard closed, an IME inset of 0 and a bar inset of 48 give a margin of 48.
            // With the keyboard open at 800, the margin is 800.
            if (bottomMargin <= 0) {
                bottomMargin = systemBarInsets.bottom
            }
            params.bottomMargin = bottomMargin
            view.layoutParams = params
            // Returning the insets unchanged passes them on to child views.
            insets
        }
    }

    private fun setupFirestore() {
        // With no conversation id, the reference is reset to null, so loadMessages will not attach
        // a listener.
        try {
            // Check if conversation_id is available (either saved or from last message)
            if (conversationId == null) {
                LogUtil.d(
                    TAG,
                    "conversation_id is null, Firestore listener will be set up after first message"
                )
                messagesRef = null
                return
            }

            // conversation_id is available - proceed with Firestore setup
            firestore = FirebaseFirestore.getInstance()
            // Firestore path: "conversations/{conversation_id}/messages"
            messagesRef = firestore!!
                .collection("conversations")
                .document(conversationId.toString())
                .collection("messages")
            LogUtil.d(
                TAG,
                "Firestore path set up: conversations/" + conversationId + "/messages"
            )
        } catch (e: Exception) {
            LogUtil.e(TAG, "Error setting up Firestore", e)
            // A setup failure leaves no reference, and callers log instead of listening.
            messagesRef = null
        }
    }

    /**
     * Load messages from Firestore. Sets up a real-time listener to receive new messages.
     */
    private fun loadMessages() {
        // Callers check the reference before calling this. The check here covers a failed
        // setupFirestore.
        if (messagesRef == null) {
            LogUtil.e(TAG, "messagesRef is null, cannot load messages")
            return
        }

        try {
            // Listener for real-time updates
            messagesListener = messagesRef!!.addSnapshotListener(object : EventListener<QuerySnapshot> {
                override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
                    // Handle errors with limit to prevent infinite loops
                    if (error != null) {
                        // Errors go to handleFirestoreError, which may remove this listener. The
                        // error counter resets only on an event without an error.
                        handleFirestoreError(error)
                        return
                    } else {
                        // Reset error count on success
                        firestoreErrorCount = 0
                    }

                    // A null snapshot without an error is skipped and leaves the cache as it is.
                    if (value == null) return

                    // Process the document changes efficiently
                    processSnapshotChanges(value)
                }
            })
        } catch (e: Exception) {
            // Only the attach call is covered here. Later listener errors arrive through onEvent
            // instead.
            LogUtil.e(TAG, "Error setting up Firestore listener", e)
            if (binding != null) {
                Toast.makeText(this, "Error loading messages", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Process snapshot changes efficiently - separate cache lookups from UI update
     */
    private fun processSnapshotChanges(snapshot: QuerySnapshot) {
        // Track if we need to update UI
        var needsUIUpdate = false
        // The added count is used only for logging. needsUIUpdate is what decides whether a new
        // list is submitted.
        var messagesAdded = 0

        // The first event after a listener is attached lists every document, so every document is
        // read rather than just the changes. Ids already cached are skipped.
        if (isInitialLoad) {
            // Process all existing messages (one-time read)
            for (document in snapshot) {
                val messageId = document.id
                if (!messageCache.containsKey(messageId)) {
                    try {
                        // A document that fails to convert is logged and left out, and the rest of
                        // the snapshot is still processed.
                        val message = document.toObject(ChatMessage::class.java)
                        messageCache[messageId] = message
                        messagesAdded++
                        needsUIUpdate = true
                        LogUtil.d(TAG, "Initial load - message added: $messageId")
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "Error converting message document: $messageId", e)
                    }
                }
            }
        } else {
            // Process only new/removed messages (incremental updates)
            val changes = snapshot.documentChanges

            // After the first load, only the documents that changed since the previous event are
            // applied.
            for (change in changes) {
                val type = change.type
                val document = change.document
                val messageId = document.id

                when (type) {
                    DocumentChange.Type.ADDED -> {
                        // An ADDED event for an id that is already cached is ignored, so the first
                        // version read is kept.
                        if (!messageCache.containsKey(messageId)) {
                            try {
                                val message = document.toObject(ChatMessage::class.java)
                                messageCache[messageId] = message
                                messagesAdded++
                                needsUIUpdate = true
                                LogUtil.d(TAG, "New message added: $messageId")
                            } catch (e: Exception) {
                                LogUtil.e(
                                    TAG,
                                    "Error converting message document: $messageId",
                                    e
                                )
                            }
                        }
                    }

                    // A removal drops the message from the cache, and the rebuilt list no longer
                    // shows it.
                    DocumentChange.Type.REMOVED -> {
                        if (messageCache.containsKey(messageId)) {
                            messageCache.remove(messageId)
                            needsUIUpdate = true
                            LogUtil.d(
                                TAG,
                                "Message removed: $messageId"
                            )
                        }
                    }
                    // Edits to existing documents are not applied. The cache keeps each message as
                    // it was first read.
                    DocumentChange.Type.MODIFIED -> {
                        // Ignore modifications.
                    }
                }
            }
        }

        // Update UI on the initial load or when something changed
        if (isInitialLoad || needsUIUpdate) {
            // The whole list is rebuilt from the cache on every update and sorted oldest first,
            // instead of being patched in place.
            val sortedValues = ArrayList(messageCache.values)
            sortedValues.sortWith { msg1, msg2 ->
                compareMessagesByTimestamp(
                    msg1,
                    msg2
                )
            }

            // The flag is flipped even when the first snapshot is empty. An empty conversation
            // therefore still submits an empty list, and later events switch to change-based
            // processing.
            if (isInitialLoad) {
                isInitialLoad = false
                LogUtil.d(
                    TAG,
                    "Initial load complete. Total messages: " + sortedValues.size
                )
            } else {
                LogUtil.d(TAG, "Incremental update - New messages: $messagesAdded")
            }

            // Create immutable copy for submitList
            val messagesCopy = ArrayList(sortedValues)
            // An initial load with no valid messages leaves needsUIUpdate false, so no scroll is
            // scheduled for it.
            val shouldScroll = needsUIUpdate

            // Submit to adapter on the main thread and follow new messages
            mainHandler.post {
                // Runs later on the main thread, so the adapter and binding are checked again at
                // that moment.
                if (chatAdapter != null && binding != null) {
                    chatAdapter!!.submitList(messagesCopy)

                    // scrollToLatestMessage runs 250 ms after the list is submitted, giving the
                    // adapter time to take the new list. It scrolls only when the user is already
                    // near the bottom.
                    if (shouldScroll) {
                        // Delay slightly to ensure RecyclerView has updated its state
                        binding!!.rvMessages.postDelayed({ scrollToLatestMessage() }, 250)
                    }
                }
            }
        }
    }
    private fun submitRating() {

    }

    /**
     * Update online status via the API.
     * @param isOnline true to mark user as online, false to mark as offline
     */
    private fun updateOnlineStatus(isOnline: Boolean) {
        // Validate user data
        if (userPhone == null || userPhone!!.isEmpty() || phoneCode == null || phoneCode!!.isEmpty()) {
            // Nothing is sent before initializeUserAsync has set the phone fields, for example on
            // the first onResume.
            LogUtil.d(TAG, "Cannot update online status: user data not available")
            return
        }

        // Prevent duplicate calls for online status
        if (isOnline && isUserOnline) {
            LogUtil.d(
                TAG,
                "User already marked as online, skipping duplicate call"
            )
            return
        }

        // Prevent duplicate calls for offline status
        if (!isOnline && hasMarkedOffline) {
            LogUtil.d(
                TAG,
                "User already marked as offline, skipping duplicate call"
            )
            return
        }

        // Update tracking status
        if (isOnline) {
            // For example, online then pause then resume sends online, offline, online. Two pauses
            // in a row send offline only once, because the second call hits the hasMarkedOffline
            // check.
            isUserOnline = true
            hasMarkedOffline = false
        } else {
            isUserOnline = false
            hasMarkedOffline = true
        }

        // Queue status update in single thread executor (ensures only one call at a time)
        onlineStatusExecutor.execute {
            // Everything from here runs on the status thread, including reading prefManager and
            // rewriting baseUrl.
            try {
                // Create JSON body
                val jsonBody = JSONObject()
                // The body looks like {"phone":"<10 digits>","phone_code":"91","is_online":true}.
                // isOnline is captured when the task is queued, not when it runs.
                jsonBody.put("phone", userPhone)
                jsonBody.put("phone_code", phoneCode)
                jsonBody.put("is_online", isOnline)

                val jsonBodyString = jsonBody.toString()
                LogUtil.d(
                    TAG,
                    "Updating online status: $jsonBodyString"
                )

                // Create OkHttpClient with timeout configuration
                val httpClient = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()

                // Get chat URL from login response
                val loginResponse = prefManager!!.loginResponse
                // Builds the base URL the same way as the send paths, with an appended "/" or the
                // fallback constant.
                val chatUrl = loginResponse.chatUrl

                // Retrofit needs a trailing "/" on the base URL
                baseUrl = if (!chatUrl.isEmpty()) {
                    "$chatUrl/"
                } else {
                    Constants.SUPPORT_CHAT_FALLBACK
                }

                // Create Retrofit instance
                val retrofit = Retrofit.Builder()
                    .baseUrl(baseUrl!!)
                    .addConverterFactory(
                        GsonConverterFactory.create(
                            GsonBuilder().setLenient().create()
                        )
                    )
                    .client(httpClient)
                    .build()

                val api = retrofit.create(RetrofitAPI::class.java)

                // Create RequestBody from JSON string
                val mediaType = MediaType.parse("application/json; charset=utf-8")
                val requestBody = RequestBody.create(mediaType, jsonBodyString)

                // Make API call
                val call = api.updateOnlineStatus(requestBody)
                // A blocking execute on the status thread, so each request finishes before the
                // next queued one starts.
                val response = call.execute()

                if (response.isSuccessful && response.body() != null) {
                    LogUtil.d(
                        TAG,
                        "Online status updated successfully: is_online=$isOnline"
                    )

                    // Persist local support status immediately (used for forcing query selection)
                    try {
                        // Copies the ticket and agent fields from the response into the stored
                        // user, creating one if missing, then saves it. applySupportStateFromLogin
                        // reads assignedAgentId from this stored copy.
                        val statusResponse = response.body()!!
                        val pref = prefManager
                        if (pref != null) {
                            val storedLoginResponse = pref.loginResponse
                            var user = storedLoginResponse.getUser()
                            if (user == null) {
                                user = User()
                                storedLoginResponse.setUser(user)
                            }
                            user.setTicketRaised(statusResponse.ticketRaised)
                            user.setAssignedAgentId(statusResponse.assignedAgentId)
                            user.setLastTicketClose(statusResponse.lastTicketClose)
                            pref.saveLoginResponse(storedLoginResponse)
                        }
                    } catch (e: Exception) {

                        LogUtil.w(
                            TAG, "Failed to persist support-status from online-status response", e
                        )
                    }
                } else {
                    // A failed status request is logged with its error body and never retried. The
                    // online and offline flags keep the value set before the request.
                    val errorMsg: String = if (response.errorBody() != null) {
                        try {
                            response.errorBody()!!.string()
                        } catch (e: Exception) {
                            "Error reading response body"
                        }
                    } else {
                        "Unknown error"
                    }
                    LogUtil.w(
                        TAG,
                        "Failed to update online status: $errorMsg"
                    )
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "Error updating online status", e)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Mark user as offline when app is paused (minimized or screen turned off)
        updateOnlineStatus(false)
    }

    override fun onResume() {
        super.onResume()
        // Mark user as online when app resumes
        if (userPhone != null && !userPhone!!.isEmpty()) {
            // Sends online only after user data has loaded. The first online request comes from
            // initializeUserAsync instead.
            updateOnlineStatus(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Mark user as offline when activity is destroyed
        // Only if not already marked offline (to prevent duplicate calls)
        if (!hasMarkedOffline) {
            // Skipped after the exit dialog or onPause has already marked the user offline.
            updateOnlineStatus(false)
        }

        // Clean up Firestore listener first
        if (messagesListener != null) {
            messagesListener!!.remove()
            messagesListener = null
        }

        // Shutdown main executor
        if (!executor.isShutdown) {
            // shutdown still lets queued tasks finish. An initialization still running continues
            // and may post to the main thread after this point.
            executor.shutdown()
        }

        // Shutdown online status executor after a short delay (allow final offline call)
        onlineStatusExecutor.execute {
            // This task runs only after any earlier queued status request has finished. It then
            // waits 2 s before shutting down the executor that runs it, which lets that thread
            // exit.
            try {
                // Wait a bit for any pending offline calls
                Thread.sleep(2000)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            } finally {
                if (!onlineStatusExecutor.isShutdown) {
                    onlineStatusExecutor.shutdown()
                }
            }
        }

        // Shutdown FileHandler and adapter executors
        if (chatAdapter != null) {
            // The adapter and FileHandler shut down their own resources here, after the listener
            // is gone.
            chatAdapter!!.shutdown()
        }
        if (fileHandler != null) {
            fileHandler!!.shutdown()
        }

        // Clear message cache
        messageCache.clear()

        // Clear back press callback
        if (onBackPressedCallback != null) {
            // The dispatcher would also drop the callback with the lifecycle, and removing it here
            // as well is harmless.
            onBackPressedCallback!!.remove()
            onBackPressedCallback = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button gets the same handling as the toolbar arrow and system back.
        if (item.itemId == android.R.id.home) {
            if (dismissFeedbackIfVisible()) return true
            showExitChatDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Scroll to the last message when the list is already at or near the bottom.
     */
    private fun scrollToLatestMessage() {
        val adapter = chatAdapter ?: return
        val rv = binding?.rvMessages ?: return
        val layoutManager = rv.layoutManager as LinearLayoutManager? ?: return
        if (adapter.itemCount <= 0) return

        val lastPosition = adapter.itemCount - 1
        // This counts only fully visible rows, so a partly visible last row counts as not visible.
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()

        // Follow new messages only when at most 3 items away from the end
        if (lastVisible == RecyclerView.NO_POSITION || lastPosition - lastVisible <= 3) {
            // Scrolls when nothing is fully visible or when the user is at most 3 rows from the
            // end. With 20 items, a last fully visible row of 16 gives 19 − 16 = 3 and scrolls,
            // while 15 gives 4 and leaves the position alone.
            layoutManager.scrollToPositionWithOffset(lastPosition, 0)
            // After the instant jump, a smooth scroll 200 ms later targets the current last item
            // again, covering items added in between.
            binding!!.rvMessages.postDelayed({
                val currentAdapter = chatAdapter
                if (currentAdapter != null && currentAdapter.itemCount > 0) {
                    layoutManager.smoothScrollToPosition(
                        binding!!.rvMessages,
                        null,
                        currentAdapter.itemCount - 1
                    )
                }
            }, 200)
        }
    }

    /**
     * Scroll to the replied-to message and flash its background.
     */
    private fun scrollToMessageAndHighlight(messageId: String?) {
        if (messageId.isNullOrEmpty()) return
        val adapter = chatAdapter ?: return
        if (binding == null) return

        val currentList = adapter.currentList
        // Matches the numeric id as a string or the messageId field, taking the first message in
        // list order. For example, "57" matches a message whose id is 57.
        val position = currentList.indexOfFirst { message ->
            message != null && ((message.id != null && messageId == message.id.toString())
                    || messageId == message.messageId)
        }

        if (position >= 0) {
            val layoutManager = binding!!.rvMessages.layoutManager as LinearLayoutManager?
            if (layoutManager != null) {
                // An offset of 0 puts the target row at the top of the list.
                layoutManager.scrollToPositionWithOffset(position, 0)
                adapter.highlightMessage(messageId)
                // Posting waits for the scroll's layout. If the row still has no view, the flash
                // is skipped but the adapter has already been told to highlight it.
                binding!!.rvMessages.post {
                    val view = layoutManager.findViewByPosition(position)
                    if (view != null) {
                        view.setBackgroundColor(Color.parseColor("#80FFEB3B"))
                        // ofArgb blends each ARGB channel over 2000 ms from the parsed colour to
                        // 0, which is fully transparent, leaving the row with no background
                        // colour.
                        val animator = ValueAnimator.ofArgb(Color.parseColor("#80FFEB3B"), 0)
                        animator.duration = 2000
                        animator.addUpdateListener { animation ->
                            view.setBackgroundColor(animation.animatedValue as Int)
                        }
                        animator.start()
                    }
                }
            }
            return
        }
        // Shown when the quoted message is not in the loaded list, for example after it was
        // removed.
        Toast.makeText(this, "Original message not found", Toast.LENGTH_SHORT).show()
    }

    class HtmlProcessingResult(
        val spannedText: Spanned?,
        urls: List<String>?
    ) {
        /**
         * The list is copied on the way in and copied again by every call to getExtractedUrls, so
         * neither the caller's list nor a returned list can change the stored URLs.
         */
        private val extractedUrls: List<String> = if (urls != null) ArrayList(urls) else ArrayList()

        fun getExtractedUrls(): List<String> {
            return ArrayList<String>(extractedUrls)
        }
    }



    /**
     * Save conversation_id to SharedPreferences and update local variable.
     * This ensures the conversation_id persists across app restarts.
     */
    private fun saveConversationId(newConversationId: Int) {
        // Check if this is a new conversation
        val wasNewConversation = conversationId == null || conversationId != newConversationId

        // Persist the id when it changes
        if (wasNewConversation) {
            // The id is written only when it differs from the current one. null to 42 saves, 42 to
            // 42 does not, and 42 to 43 saves and reattaches the listener.
            getSharedPreferences("my_app_prefs", MODE_PRIVATE)
                .edit()
                .putInt(PREF_CONVERSATION_ID, newConversationId)
                .apply()
            LogUtil.d(TAG, "Saved conversation_id: $newConversationId")
        }
        // The field is assigned even when the id is unchanged, which keeps the in-memory value in
        // step with the latest response.
        conversationId = newConversationId

        // When the conversation_id changes, set up the Firestore listener again
        if (wasNewConversation) {
            LogUtil.d(
                TAG,
                "New conversation_id received, setting up Firestore listener"
            )

            // Remove old listener if exists
            if (messagesListener != null) {
                // The old conversation's listener is removed before the cache is reset, so its
                // events can't mix into the new conversation.
                messagesListener!!.remove()
                messagesListener = null
                LogUtil.d(TAG, "Removed old Firestore listener")
            }

            // Reset state for new conversation
            messageCache.clear()
            // The new listener's first snapshot is then treated as a full load.
            isInitialLoad = true

            // Set up Firestore path with new conversation_id FIRST
            setupFirestore()

            // Now load messages with listener for the new conversation
            if (messagesRef != null) {
                // Attached directly on the calling thread. The send callbacks that call this run
                // on the main thread.
                loadMessages()
                LogUtil.d(
                    TAG,
                    "Firestore listener set up for conversation_id: $newConversationId"
                )
            } else {
                LogUtil.e(
                    TAG,
                    "Failed to set up Firestore reference for conversation_id: $newConversationId"
                )
            }
        }

        // Update adapter with new conversation data
        if (chatAdapter != null) {
            // The adapter is refreshed on every call, even when the id has not changed.
            chatAdapter!!.setConversationData(
                conversationId,
                userPhone,
                phoneCode,
                userId,
                prefManager,
                baseUrl
            )
        }
    }

    /**
     * Show reply preview with message text, sender, and media indicator
     */
    private fun showReplyPreview(message: ChatMessage?) {
        if (message == null || binding == null) return

        // Replaces any earlier reply target. The next text, image or file send reads it and then
        // clears it.
        replyToMessage = message

        // Show reply preview section
        binding!!.replyPreview.root.visibility = View.VISIBLE

        // Set sender name
        val senderName: String = if ("user".equals(message.senderType, ignoreCase = true)) {
            "You"
        } else {
            "Admin"
        }
        // A senderType of "user", in any letter case, shows "You". Every other sender type shows
        // "Admin".
        binding!!.replyPreview.txtReplySender.setText(senderName)

        // Set reply text, rendering HTML content when present
        var replyText = message.message

        // Any text containing both "<" and ">" is treated as HTML, so plain text such as "a < b >
        // c" also goes through the parser and is shown with its links as spans.
        if (replyText.contains("<a href=") || (replyText.contains("<") && replyText.contains(">"))) {
            val result = processHtmlWithUrls(replyText)
            val spanned = result.spannedText
            val ssb = SpannableStringBuilder(spanned)
            binding!!.replyPreview.txtReplyText.setText(ssb)
        } else {
            // Handle media content
            if (replyText.isEmpty()) {
                // An empty text is labelled by content: "Image" when there is an image URL, "File"
                // when there are attachments, otherwise "Message".
                if (message.imageUrl != null) {
                    replyText = "Image"
                } else if (message.attachments != null && !message.attachments.isEmpty()) {
                    replyText = "File"
                } else {
                    replyText = "Message"
                }
            }
            // The close button's listener is set again each time a preview is shown. Tapping it
            // clears the reply target.
            binding!!.replyPreview.txtReplyText.setText(replyText)
        }

        // Set up close button
        binding!!.replyPreview.btnCloseReply.setOnClickListener { clearReplyPreview() }
    }

    /**
     * Clear reply preview
     */
    private fun clearReplyPreview() {
        // The reply target is cleared before the binding check, so the reply state resets even if
        // no view exists.
        replyToMessage = null
        if (binding == null) return

        // Hide reply preview section
        binding!!.replyPreview.root.visibility = View.GONE

        // Reset all message bubbles to original position
        val layoutManager =
            binding!!.rvMessages.layoutManager as LinearLayoutManager?
        if (layoutManager != null) {
            // Only rows currently laid out are reset. Rows scrolled off screen are not touched
            // here.
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()

            for (i in firstVisible..lastVisible) {
                val view = layoutManager.findViewByPosition(i)
                if (view != null) {
                    // Try to find both user and admin bubbles
                    var bubble = view.findViewById<View?>(R.id.cardUserBubble)
                    if (bubble == null) {
                        bubble = view.findViewById<View?>(R.id.cardAdminBubble)
                    }

                    if (bubble != null) {
                        // Cancel any ongoing animation
                        bubble.animate().cancel()
                        // Reset to original position
                        bubble.translationX = 0f
                    }
                }
            }
        }
    }

    private fun handleFirestoreError(error: FirebaseFirestoreException) {
        // The count goes up before the checks. NOT_FOUND stops the listener at once whatever the
        // count.
        firestoreErrorCount++
        LogUtil.e(
            TAG,
            "Firestore error (" + firestoreErrorCount + "/" + MAX_FIRESTORE_ERRORS + "): " + error.message
        )

        // Handle "Database does not exist" error (code 5 = NOT_FOUND)
        if (error.code == FirebaseFirestoreException.Code.NOT_FOUND) {
            LogUtil.e(
                TAG,
                "Firestore database does not exist. Please configure it in Firebase Console."
            )

            // Remove listener to prevent infinite loops
            if (messagesListener != null) {
                // Removing the listener stops further events for this conversation. Only a new
                // conversation id attaches a fresh one.
                messagesListener!!.remove()
                messagesListener = null
            }

            // Show user-friendly error message
            mainHandler.post {
                // The toast is posted and checked again, so it is not shown on a finishing or
                // destroyed activity.
                if (binding != null && !isFinishing && !isDestroyed) {
                    Toast.makeText(
                        this,
                        "Chat service unavailable. Please contact support.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            return
        }

        // For other errors, stop after too many failures
        if (firestoreErrorCount >= MAX_FIRESTORE_ERRORS) {
            // With a limit of 3, the first two errors are only logged and the listener stays
            // attached. The third consecutive error removes it and shows the connection toast.
            LogUtil.e(TAG, "Max Firestore errors reached. Stopping listener.")

            // Remove listener to prevent further errors
            if (messagesListener != null) {
                messagesListener!!.remove()
                messagesListener = null
            }

            // Show error message to user
            mainHandler.post {
                if (binding != null && !isFinishing && !isDestroyed) {
                    Toast.makeText(
                        this,
                        "Connection error. Please check your internet and try again.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
