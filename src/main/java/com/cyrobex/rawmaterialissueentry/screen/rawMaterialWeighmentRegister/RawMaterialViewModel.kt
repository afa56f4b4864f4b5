/*
 * Connects the repository's callback-based requests to LiveData that the raw-material weighment
 * screen observes. Each public call hands the repository a lambda (error, response). On error, the
 * lambda posts the server's parsed message, or else the transport error, to errorMessage. On
 * success, it parses the JSON body with Gson and posts the typed result to that call's own
 * LiveData. Parse failures also land on errorMessage with fixed text, so every call shares that
 * one error stream. postValue can be called from any thread, so the callbacks need not run on the
 * main thread.
 */
package com.cyrobex.rawmaterialissueentry.screen.rawMaterialWeighmentRegister

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.cyrobex.rawmaterialissueentry.modal.BoxItem
import com.cyrobex.rawmaterialissueentry.modal.CoilData
import com.cyrobex.rawmaterialissueentry.modal.CoilRejReason
import com.cyrobex.rawmaterialissueentry.modal.DeliveryResponse
import com.cyrobex.rawmaterialissueentry.modal.IssueStore
import com.cyrobex.rawmaterialissueentry.modal.ItemStock
import com.cyrobex.rawmaterialissueentry.modal.PendingBox
import com.cyrobex.rawmaterialissueentry.modal.RMWeighmentRegister
import com.cyrobex.rawmaterialissueentry.modal.RawMaterialItem
import com.cyrobex.rawmaterialissueentry.modal.SendDeliveryBoxes
import com.cyrobex.rawmaterialissueentry.userRepository.UserRepository

import java.lang.reflect.Type
import kotlinx.coroutines.launch

import timber.log.Timber

class RawMaterialViewModel(private val userRepository: UserRepository) : ViewModel() {

    private val _issueStores = MutableLiveData<List<IssueStore>>()
    val issueStores: LiveData<List<IssueStore>> = _issueStores

    private val _receiptStores = MutableLiveData<List<IssueStore>>()
    val receiptStores: LiveData<List<IssueStore>> = _receiptStores

    private val _items = MutableLiveData<List<RawMaterialItem>>()
    val items: LiveData<List<RawMaterialItem>> = _items

    private val _itemStockResponse = MutableLiveData<String?>()
    val itemStockResponse: LiveData<String?> = _itemStockResponse

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    /**
     * Filled only by loadItemStock; a success with a null body posts nothing, so observers keep
     * whatever value they last saw.
     */
    private val _itemStockBalResponse = MutableLiveData<ItemStock?>()
    val itemStockBalResponse: LiveData<ItemStock?> = _itemStockBalResponse

    private val _pendingBoxes = MutableLiveData<List<BoxItem>>()
    val pendingBoxes: LiveData<List<BoxItem>> = _pendingBoxes

    private val _deliveryMessage = MutableLiveData<DeliveryResponse?>()
    val deliveryMessage: LiveData<DeliveryResponse?> = _deliveryMessage

    private val _pendingBoxList = MutableLiveData<List<PendingBox>>()
    val pendingBoxList: LiveData<List<PendingBox>> = _pendingBoxList

    private val _coilReasons = MutableLiveData<List<CoilRejReason>>()
    val coilReasons: LiveData<List<CoilRejReason>> = _coilReasons

    /**
     * Part reasons reuse the CoilRejReason model, filled from a separate repository call.
     */
    private val _partReasons = MutableLiveData<List<CoilRejReason>>()
    val partReasons: LiveData<List<CoilRejReason>> = _partReasons

    /**
     * The raw body of the server's reply to a submitted weighment.
     */
    private val _weighmentResponse = MutableLiveData<String?>()
    val weighmentResponse: LiveData<String?> = _weighmentResponse

    /**
     * Shared by the list loaders and postList; loadItemStock and deliverBoxes build their own
     * instance through GsonBuilder instead.
     */
    private val gson = Gson()

    // Extracts the "message" field from a server error body; falls back to the raw body, or to
    // null when there is no body or message, so that callers show the transport error.
    private fun parseErrorMessage(response: String?): String? {
        // Example: a body of {"message":"Stock not available"} returns that text; a null body
        // makes fromJson return null, so the caller falls back to its error; a non-JSON body such
        // as Server down throws and is returned as-is.
        return try {
            val errorObj = Gson().fromJson(response, DeliveryResponse::class.java)
            errorObj?.message
        } catch (e: Exception) {
            response ?: "Unknown error occurred"
        }
    }

    fun loadIssueStores() {

        userRepository.fetchIssueStores { error, response ->
            if (error != null) {
                // The server's own message wins over the transport error whenever one can be read
                // from the body.
                val fallback = parseErrorMessage(response)
                _errorMessage.postValue(fallback ?: error)
            } else {
                try {
                    // The anonymous TypeToken subclass keeps the element type at runtime; without
                    // it Gson would build a list of generic maps rather than IssueStore objects.
                    val typeToken = object : TypeToken<List<IssueStore>>() {}.type
                    val list: List<IssueStore> = gson.fromJson(response, typeToken)
                    _issueStores.postValue(list)
                } catch (e: Exception) {
                    _errorMessage.postValue("Failed to parse Issue Stores")
                }
            }
        }
    }

    fun loadReceiptStores() {

        userRepository.fetchReceiptStores { error, response ->
            if (error != null) {
                val fallback = parseErrorMessage(response)
                _errorMessage.postValue(fallback ?: error)
            } else {
                try {
                    val typeToken = object : TypeToken<List<IssueStore>>() {}.type
                    val list: List<IssueStore> = gson.fromJson(response, typeToken)
                    _receiptStores.postValue(list)
                } catch (e: Exception) {
                    _errorMessage.postValue("Failed to parse Receipt Stores")
                }
            }
        }
    }

    /**
     * Both ids are passed through unchanged, null included; any filtering by store happens behind
     * the repository.
     */
    fun loadItems(issueStoreId: Int?, receiptStoreId: Int?) {
        userRepository.fetchItems(issueStoreId, receiptStoreId) { error, response ->
            if (error != null) {
                val fallback = parseErrorMessage(response)
                _errorMessage.postValue(fallback ?: error)
            } else {
                try {
                    val typeToken = object : TypeToken<List<RawMaterialItem>>() {}.type
                    val list: List<RawMaterialItem> = gson.fromJson(response, typeToken)
                    _items.postValue(list)
                } catch (e: Exception) {
                    _errorMessage.postValue("Failed to parse Items")
                }
            }
        }
    }

    fun loadItemStock(storeCode: String?, itemCode: String?) {
        userRepository.fetchItemStock(storeCode, itemCode) { error, response ->
            if (error != null) {
                val fallback = parseErrorMessage(response)
                _errorMessage.postValue(fallback ?: error)
            } else {
                // A successful null body is dropped silently: neither a value nor an error is
                // posted.
                if (response != null) {
                    try {
                        val parsed = GsonBuilder().create().fromJson(response, ItemStock::class.java)
                        _itemStockBalResponse.postValue(parsed)
                    } catch (e: Exception) {
                        _errorMessage.postValue("Failed to parse item stock")
                    }
                }
            }
        }
    }

    /**
     * Results go to pendingBoxes, a list of BoxItem, which is separate from pendingBoxList filled
     * by loadPendingBoxes.
     */
    fun loadBoxes(itemId: Int, issueQty: Double) {
        userRepository.fetchIssueBoxes(itemId, issueQty) { error, response ->
            if (error != null) {
                val fallback = parseErrorMessage(response)
                _errorMessage.postValue(fallback ?: error)
            } else {
                try {
                    val typeToken = object : TypeToken<List<BoxItem>>() {}.type
                    val list: List<BoxItem> = gson.fromJson(response, typeToken)
                    _pendingBoxes.postValue(list)
                } catch (e: Exception) {
                    _errorMessage.postValue("Failed to parse Pending Boxes")
                }
            }
        }
    }

    fun deliverBoxes(siteId: Int, deliveryRequest: SendDeliveryBoxes) {
        userRepository.deliverBoxes(siteId, deliveryRequest) { error, response ->
            if (error != null) {
                val fallback = parseErrorMessage(response)
                _errorMessage.postValue(fallback ?: error)
            } else {
                // Unlike the other loaders, an empty or null success body is reported as an error
                // rather than ignored.
                if (!response.isNullOrEmpty()) {
                    try {
                        // The same DeliveryResponse model is used for success bodies here and for
                        // error bodies in parseErrorMessage.
                        val parsed = GsonBuilder().create()
                            .fromJson(response, DeliveryResponse::class.java)
                        _deliveryMessage.postValue(parsed)
                        Timber.i("DeliverBoxes Success: $parsed")
                    } catch (e: Exception) {
                        _errorMessage.postValue("Failed to parse delivery response")
                        Timber.e(e)
                    }
                } else {
                    _errorMessage.postValue("Empty response from server")
                }
            }
        }
    }

    /**
     * A repository callback that parses a list of the given type into target, or reports the
     * failure on errorMessage like the loaders above.
     */
    private fun <T> postList(target: MutableLiveData<List<T>>, type: Type, what: String): (String?, String?) -> Unit =
        { error, response ->
            if (error != null) {
                // Same error rule as the loaders: the parsed server message if present, otherwise
                // the transport error.
                _errorMessage.postValue(parseErrorMessage(response) ?: error)
            } else {
                try {
                    // The Type is not checked against T, so each caller must pass a TypeToken
                    // whose element type matches the target's list type.
                    target.postValue(gson.fromJson(response, type))
                } catch (e: Exception) {
                    _errorMessage.postValue("Failed to parse $what")
                }
            }
        }

    /**
     * Each of these loaders is the shared postList callback bound to one LiveData and one label
     * for its parse-error text.
     */
    fun loadPendingBoxes() = userRepository.fetchPendingBoxes(
        postList(_pendingBoxList, object : TypeToken<List<PendingBox>>() {}.type, "Pending Boxes")
    )

    fun loadCoilRejReasons() = userRepository.fetchCoilRejReasons(
        postList(_coilReasons, object : TypeToken<List<CoilRejReason>>() {}.type, "Coil Rejection Reasons")
    )

    fun loadPartRejReasons() = userRepository.fetchPartRejReasons(
        postList(_partReasons, object : TypeToken<List<CoilRejReason>>() {}.type, "Part Rejection Reasons")
    )

    private fun postWeighmentReply(error: String?, response: String?) {
        if (error != null) {
            _errorMessage.postValue(parseErrorMessage(response) ?: error)
        } else {
            // The success body is posted raw, with no parsing, so observers may receive null or an
            // empty string.
            _weighmentResponse.postValue(response)
        }
    }

    /**
     * Both submissions report through postWeighmentReply into the one weighmentResponse, so the
     * LiveData alone does not show which submission a reply belongs to.
     */
    fun submitWeighment(register: RMWeighmentRegister) = userRepository.submitWeighment(register, ::postWeighmentReply)

    fun submitCoilWeighment(coilData: CoilData) = userRepository.submitCoilWeighment(coilData, ::postWeighmentReply)

    fun logoutUser() {
        // The coroutine is tied to viewModelScope and is cancelled if the ViewModel is cleared
        // before it finishes.
        viewModelScope.launch {
            userRepository.getlogout()
        }
    }
}
