package com.cyrobex.rawmaterialissueentry.userRepository

import android.content.Context
import com.cyrobex.rawmaterialissueentry.R
import com.cyrobex.rawmaterialissueentry.modal.CoilData
import com.cyrobex.rawmaterialissueentry.modal.DeliveryResponse
import com.cyrobex.rawmaterialissueentry.modal.POCustomItemList
import com.cyrobex.rawmaterialissueentry.modal.RMWeighmentRegister
import com.cyrobex.rawmaterialissueentry.modal.SendDeliveryBoxes
import com.cyrobex.rawmaterialissueentry.room.AppDatabase
import com.cyrobex.rawmaterialissueentry.room.modal.User
import com.cyrobex.rawmaterialissueentry.utlis.SharedPreferencesManager
import com.google.gson.Gson
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * (error, response): error is null on success, else the server's "Message" (or the transport
 * error's text); response is the body, the error body on failure.
 */
typealias ApiCallback = (error: String?, response: String?) -> Unit

/**
 * The ERP web API at the stored base URL (`app_settings_url`, e.g. `http://host:port/ErpApi/`),
 * and the signed-in user kept in Room.
 *
 * Reads are GET with query parameters, writes POST JSON; bodies are JSON (the models' names),
 * except the photo calls, whose body is the Base64 image text itself. Each call runs on its own
 * thread and answers there.
 */
class UserRepository(private val context: Context) {
    private val gson = Gson()
    /**
     * AppDatabase.get keeps one database per application, so every repository shares it.
     */
    private val userDao = AppDatabase.get(context).userDao()

    /**
     * (R.string.login_successful, body {"userCode","userName"}) and the user stored in place of
     * any other; on failure (message, message).
     */
    fun loginUser(username: String, password: String, deviceId: String, callback: (status: String, response: String?) -> Unit) =
        send("Login", mapOf("userCode" to username, "password" to password, "deviceId" to deviceId)) { error, body ->
            if (error == null) {
                // Runs on the request's own thread, which Room's blocking calls need; cleared
                // first so only the newly signed-in user remains.
                userDao.deleteAll()
                userDao.insert(gson.fromJson(body, User::class.java))
            }
            // On failure both arguments carry the message; on success the status is the fixed
            // success text.
            callback(error ?: context.getString(R.string.login_successful), error ?: body)
        }

    /**
     * The chosen site and accounting period: (R.string.login_successful, body) or (message, body).
     */
    fun submitCompanyData(coCode: String, siteCode: String, pkId: Int, callback: (status: String, response: String?) -> Unit) =
        send("CompanyData", mapOf("coCode" to coCode, "siteCode" to siteCode, "PKId" to pkId)) { error, body ->
            callback(error ?: context.getString(R.string.login_successful), body)
        }

    /**
     * Body {"Message":"Success"} when this device may use the app, else {"Message":"<refusal>"}.
     */
    fun getCheckAppRights(appId: Int, appVersion: String, deviceId: String, callback: ApiCallback) =
        get("AppRights", callback, "appId" to appId, "appVersion" to appVersion, "deviceId" to deviceId)

    /**
     * Room calls block, so they are moved to Dispatchers.IO.
     */
    suspend fun getAllUsers(): List<User> = withContext(Dispatchers.IO) { userDao.getAll() }

    /**
     * Removes both the stored user and the "usercode" preference; other preferences, such as the
     * server URL, stay.
     */
    suspend fun getlogout() = withContext(Dispatchers.IO) {
        userDao.deleteAll()
        SharedPreferencesManager.remove("usercode")
    }

    /** SitesSelectionResponse list. */
    fun fetchCompanySites(callback: ApiCallback) = get("CompanySites", callback)

    /** AccountingDetailsResponse list. */
    fun fetchAccountingPeriods(callback: ApiCallback) = get("AccountingPeriods", callback)

    /** GateEntryMaterialInwardView list of a dd-MMM-yyyy date; onSuccess gets (body, null) or (null, error). */
    fun getMaterialInwardView(date: String, onSuccess: (String?, String?) -> Unit) =
        get("GateEntries", swap(onSuccess), "date" to date)

    /** PurchaseOrders list of a supplier's ASN. */
    fun getPurchaseOrders(supplierId: Int, asnNo: Int, onSuccess: (String?, String?) -> Unit) =
        get("PurchaseOrders", swap(onSuccess), "supplierId" to supplierId, "asnNo" to asnNo)

    /** PurchaseOrderItems list of a PO. */
    fun getPurchaseOrderItems(poNo: String, onSuccess: (String?, String?) -> Unit) =
        get("PurchaseOrderItems", swap(onSuccess), "poNo" to poNo)

    /** onSuccess gets (the server's message, null) or (null, error). */
    fun insertRawMaterialEntry(entry: POCustomItemList, onSuccess: (String?, String?) -> Unit) =
        send("RawMaterialEntry", entry) { error, body -> onSuccess(if (error == null) messageOf(body) else null, error) }

    fun updateASNEntry(
        gateEntryNo: Int, asnNo: Int, poNo: String, poAmendNo: Int, scheduleNo: Int, poDate: String,
        onSuccess: (String?, String?) -> Unit
    ) = send(
        "UpdateAsn", mapOf(
            "gateEntryNo" to gateEntryNo, "ASNNo" to asnNo, "PONo" to poNo,
            "POAmendNo" to poAmendNo, "ScheduleNo" to scheduleNo, "PODate" to poDate
        ), swap(onSuccess)
    )

    /** ViewRawMaterialEntry list of dd-MMM-yyyy dates; gate entry 0 means all. */
    fun fetchRawMaterialHistory(fromDate: String, toDate: String, gateEntryNo: Int, callback: ApiCallback) =
        get("RawMaterialHistory", callback, "fromDate" to fromDate, "toDate" to toDate, "gateEntryNo" to gateEntryNo)

    /** Body: the bill photo's Base64 text. */
    fun fetchBillPhoto(gateEntryNo: Int, callback: ApiCallback) = get("BillPhoto", callback, "gateEntryNo" to gateEntryNo)

    /** Body: the item photo's Base64 text. */
    fun fetchItemPhoto(pkId: Int, callback: ApiCallback) = get("ItemPhoto", callback, "pkId" to pkId)

    fun updateRawMaterialEntry(gateEntryNo: Int?, pkId: Int?, qty: BigDecimal?, weight: BigDecimal?, callback: ApiCallback) =
        send(
            "UpdateRawMaterialEntry",
            mapOf("gateEntryNo" to gateEntryNo, "pkId" to pkId, "itemQuantity" to qty, "itemWeight" to weight), callback
        )

    fun deleteRawMaterialEntry(gateEntryNo: Int?, pkId: Int?, callback: ApiCallback) =
        send("DeleteRawMaterialEntry", mapOf("gateEntryNo" to gateEntryNo, "pkId" to pkId), callback)

    /** IssueStore list. */
    fun fetchIssueStores(callback: ApiCallback) = get("IssueStores", callback)

    /** IssueStore list. */
    fun fetchReceiptStores(callback: ApiCallback) = get("ReceiptStores", callback)

    /** RawMaterialItem list. */
    fun fetchItems(issueStoreId: Int?, receiptStoreId: Int?, callback: ApiCallback) =
        get("Items", callback, "issueStoreId" to issueStoreId, "receiptStoreId" to receiptStoreId)

    /** ItemStock. */
    fun fetchItemStock(storeCode: String?, itemCode: String?, callback: ApiCallback) =
        get("ItemStock", callback, "storeCode" to storeCode, "itemCode" to itemCode)

    /** BoxItem list covering the quantity, oldest first. */
    fun fetchIssueBoxes(itemId: Int, issueQty: Double, callback: ApiCallback) =
        get("IssueBoxes", callback, "itemId" to itemId, "qty" to issueQty)

    fun deliverBoxes(siteId: Int, request: SendDeliveryBoxes, callback: ApiCallback) =
        send("DeliverBoxes?siteId=$siteId", request, callback)

    /** PendingBox list. */
    fun fetchPendingBoxes(callback: ApiCallback) = get("PendingBoxes", callback)

    /** CoilRejReason list. */
    fun fetchCoilRejReasons(callback: ApiCallback) = get("CoilRejReasons", callback)

    /** CoilRejReason list. */
    fun fetchPartRejReasons(callback: ApiCallback) = get("PartRejReasons", callback)

    fun submitWeighment(register: RMWeighmentRegister, callback: ApiCallback) = send("Weighment", register, callback)

    fun submitCoilWeighment(coilData: CoilData, callback: ApiCallback) = send("CoilWeighment", coilData, callback)

    /**
     * Turns (error, body) into (body, error) and drops the body on failure, so success gives
     * (body, null) and failure gives (null, message).
     */
    private fun swap(onSuccess: (String?, String?) -> Unit): ApiCallback =
        { error, body -> onSuccess(if (error == null) body else null, error) }

    /**
     * Builds path?k=v&k=v, for example "Items?issueStoreId=3&receiptStoreId=null"; with no params
     * the path still ends in "?". Each value is URL-encoded from its text, so null is sent as
     * "null".
     */
    private fun get(path: String, callback: ApiCallback, vararg params: Pair<String, Any?>) =
        send(path + params.joinToString("&", "?") { (k, v) -> "$k=" + URLEncoder.encode("$v", "UTF-8") }, null, callback)

    /**
     * GET base URL + [path], or POST [body] as JSON when given.
     */
    private fun send(path: String, body: Any?, callback: ApiCallback) {
        // A new thread per call; the callback runs on it, so UI code must switch to the main
        // thread itself.
        thread {
            var text: String? = null
            val error = try {
                // The base URL is joined as plain text, so the stored value must end in "/".
                val url = URL(SharedPreferencesManager.getString("app_settings_url") + path)
                val connection = url.openConnection() as HttpURLConnection
                // Without a body, HttpURLConnection stays on its default GET.
                if (body != null) {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    // The body is written as UTF-8 (toByteArray's default), matching the declared
                    // charset.
                    connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
                }
                // responseCode waits for the answer; only a 2xx status counts as success.
                val ok = connection.responseCode in 200..299
                // A failure body comes from errorStream, which can be null; text then stays null.
                text = (if (ok) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }
                // On failure the body's message is preferred, falling back to text such as "HTTP
                // 404".
                if (ok) null else messageOf(text) ?: "HTTP ${connection.responseCode}"
            } catch (e: Exception) {
                // Any exception, such as a malformed URL or a refused connection, becomes the
                // error text; the callback is still called once.
                Timber.e(e, "Request %s failed", path)
                e.message ?: e.toString()
            }
            callback(error, text)
        }
    }

    private fun messageOf(body: String?): String? =
        try {
            // Reads the message through DeliveryResponse; an empty body or one that is not JSON
            // gives null.
            gson.fromJson(body, DeliveryResponse::class.java)?.message
        } catch (e: Exception) {
            null
        }
}
