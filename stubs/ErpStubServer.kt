/*
 * A stand-in for the company's ERP web API, used by tests: it answers every call that the app's
 * UserRepository makes, on the loopback address, under any API name prefix (the last path segment names the
 * call). It keeps its data in memory, seeded from erp-seed.json, and does the work itself: checks
 * passwords and device rights, filters by dates and numbers, computes stock from box balances,
 * picks boxes for a quantity, moves delivered quantities, stores what the app posts and returns
 * it later. Errors answer an HTTP error status with {"Message": "..."}.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Started on [port] (0 = a free one); [url] is the base URL to store as app_settings_url.
 */
class ErpStubServer(port: Int = 0) {
    private val gson = Gson()
    private val seed = javaClass.getResourceAsStream("/erp-seed.json")!!.reader().use { gson.fromJson(it, Seed::class.java) }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private var nextPkId = 1

    /** Weight entries stored from the app, oldest first. */
    val entries = mutableListOf<Entry>()

    /** Posted weighment registers and coil data, as sent. */
    val weighments = mutableListOf<JsonObject>()

    val gateEntries: MutableList<GateEntry> get() = seed.gateEntries

    val port: Int get() = server.address.port

    init {
        server.createContext("/") { handle(it) }
        server.start()
    }

    fun url(apiName: String = "ErpApi") = "http://${server.address.address.hostAddress}:$port/$apiName/"

    fun stop() = server.stop(0)

    /** Sum of the item's box balances in the store. */
    @Synchronized
    fun stock(storeCode: String?, itemCode: String?): Double {
        val store = (seed.issueStores + seed.receiptStores).find { it.storeCode == storeCode }
        val item = seed.items.find { it.itemCode == itemCode }
        return seed.boxes.filter { it.storeId == store?.PKId && it.itemId == item?.itemId }.sumOf { it.balQty }
    }

    /** Box numbers received and not weighed yet. */
    @Synchronized
    fun pendingBoxes(): List<String> = seed.boxes.filter { !it.weighed && it.balQty > 0 }.map { it.boxNo }.distinct()

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = exchange.requestBody.reader().readText()
        val (code, answer) = try {
            200 to synchronized(this) { answer(exchange.requestURI.path.substringAfterLast('/'), query, body) }
        } catch (e: Fail) {
            e.code to message(e.message)
        } catch (e: Exception) {
            400 to message(e.message ?: e.toString())
        }
        val bytes = (answer as? String ?: gson.toJson(answer)).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (answer is String) "text/plain" else "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(call: String, q: Map<String, String>, body: String): Any = when (call) {
        "Login" -> {
            val login = gson.fromJson(body, Login::class.java)
            val user = seed.users.find { it.userCode.equals(login.userCode, true) && it.password == login.password }
                ?: throw Fail(401, "Invalid user name or password")
            mapOf("userCode" to user.userCode, "userName" to user.userName)
        }
        "CompanySites" -> seed.sites
        "AccountingPeriods" -> seed.periods
        "CompanyData" -> {
            val data = gson.fromJson(body, CompanyData::class.java)
            seed.sites.find { it.coCode == data.coCode && it.siteCode == data.siteCode }
                ?: throw Fail(404, "Unknown site ${data.coCode}/${data.siteCode}")
            seed.periods.find { it.PKId == data.PKId } ?: throw Fail(404, "Unknown accounting period ${data.PKId}")
            message("Company data saved")
        }
        "AppRights" -> message(
            if (q.getValue("deviceId") in seed.appDevices[q.getValue("appId")].orEmpty()) "Success"
            else "This device is not allowed to use this app"
        )
        "GateEntries" -> {
            val day = LocalDate.parse(q.getValue("date"), DAY_MONTH_YEAR).format(SLASHED)
            seed.gateEntries.filter { it.date == day }
        }
        "PurchaseOrders" -> seed.purchaseOrders
            .filter { "${it.supplierID}" == q["supplierId"] && "${it.ASNNo}" == q["asnNo"] }.map { it.order }
        "PurchaseOrderItems" -> (seed.purchaseOrders.find { it.order.PONo == q["poNo"] }
            ?: throw Fail(404, "Purchase order ${q["poNo"]} not found")).itemCodes.map { code ->
            val item = seed.items.first { it.itemCode == code }
            mapOf("pKId" to item.itemId, "itemCode" to code, "itemDesc" to item.itemDesc, "oldItemCode" to item.oldItemCode)
        }
        "RawMaterialEntry" -> storeEntry(gson.fromJson(body, PostedEntry::class.java))
        "RawMaterialHistory" -> {
            val dates = LocalDate.parse(q.getValue("fromDate"), DAY_MONTH_YEAR)..LocalDate.parse(q.getValue("toDate"), DAY_MONTH_YEAR)
            val no = q.getValue("gateEntryNo").toInt()
            entries.filter { it.date in dates && (no == 0 || it.gateEntryNo == no) }
        }
        "BillPhoto" -> entries.lastOrNull { "${it.gateEntryNo}" == q["gateEntryNo"] }?.billPhoto
            ?: throw Fail(404, "No bill photo for gate entry ${q["gateEntryNo"]}")
        "ItemPhoto" -> entries.flatMap { it.items }.find { "${it.pkId}" == q["pkId"] }?.photo
            ?: throw Fail(404, "No photo for item ${q["pkId"]}")
        "UpdateRawMaterialEntry" -> {
            val change = gson.fromJson(body, ItemChange::class.java)
            val item = entryItem(change)
            item.itemQuantity = requireNotNull(change.itemQuantity) { "Quantity is required" }
            item.itemWeight = requireNotNull(change.itemWeight) { "Weight is required" }
            message("Item ${item.pkId} updated")
        }
        "DeleteRawMaterialEntry" -> {
            val change = gson.fromJson(body, ItemChange::class.java)
            val item = entryItem(change)
            entries.forEach { it.items.remove(item) }
            entries.removeAll { it.items.isEmpty() }
            message("Item ${item.pkId} deleted")
        }
        "UpdateAsn" -> {
            val change = gson.fromJson(body, AsnChange::class.java)
            val gate = seed.gateEntries.find { it.srNo == change.gateEntryNo }
                ?: throw Fail(404, "Gate entry ${change.gateEntryNo} not found")
            gate.ASNNo = change.ASNNo
            gate.order = Order(change.PONo, change.PODate, change.POAmendNo, change.ScheduleNo)
            entries.filter { it.gateEntryNo == gate.srNo }.forEach { it.poNo = change.PONo }
            message("ASN ${change.ASNNo} updated for gate entry ${gate.srNo}")
        }
        "IssueStores" -> seed.issueStores
        "ReceiptStores" -> seed.receiptStores
        "Items" -> {
            val from = seed.issueStores.find { "${it.PKId}" == q["issueStoreId"] }
                ?: throw Fail(404, "Unknown issue store ${q["issueStoreId"]}")
            seed.receiptStores.find { "${it.PKId}" == q["receiptStoreId"] }
                ?: throw Fail(404, "Unknown receipt store ${q["receiptStoreId"]}")
            seed.items.filter { item -> seed.boxes.any { it.itemId == item.itemId && it.storeId == from.PKId && it.balQty > 0 } }
        }
        "ItemStock" -> mapOf("qty" to stock(q["storeCode"], q["itemCode"]))
        "IssueBoxes" -> {
            var left = q.getValue("qty").toDouble()
            seed.boxes.filter { box -> "${box.itemId}" == q["itemId"] && box.balQty > 0 && seed.issueStores.any { it.PKId == box.storeId } }
                .sortedBy { it.received }
                .takeWhile { box -> (left > 0).also { left -= box.balQty } }
                .map {
                    mapOf(
                        "boxNo" to it.boxNo, "itemId" to it.itemId, "boxQty" to it.boxQty, "boxAltQty" to it.boxQty * it.convRatio,
                        "balQty" to it.balQty, "balAltQty" to it.balQty * it.convRatio, "convRatio" to it.convRatio,
                        "location" to it.location
                    )
                }
        }
        "DeliverBoxes" -> deliver(q.getValue("siteId").toInt(), gson.fromJson(body, Delivery::class.java).deliveryList)
        "PendingBoxes" -> seed.boxes.filter { !it.weighed && it.balQty > 0 }.distinctBy { it.boxNo }.map { box ->
            val item = seed.items.first { it.itemId == box.itemId }
            mapOf(
                "boxNo" to box.boxNo, "siteId" to box.siteId, "itemCode" to item.itemCode, "itemDesc" to item.itemDesc,
                "balQty" to box.balQty, "balAltQty" to box.balQty * box.convRatio, "convRatio" to box.convRatio
            )
        }
        "CoilRejReasons" -> seed.coilRejReasons
        "PartRejReasons" -> seed.partRejReasons
        "Weighment", "CoilWeighment" -> {
            val posted = JsonParser.parseString(body).asJsonObject
            val boxNo = posted.get("boxNo").asString
            val boxes = seed.boxes.filter { it.boxNo == boxNo && !it.weighed }
            if (boxes.isEmpty()) throw Fail(404, "Box $boxNo is not pending")
            boxes.forEach { it.weighed = true }
            weighments += posted
            message("Weighment of box $boxNo saved")
        }
        else -> throw Fail(404, "No such call: $call")
    }

    private fun storeEntry(posted: PostedEntry): Any {
        val gate = seed.gateEntries.find { it.srNo == posted.SrNo } ?: throw Fail(404, "Gate entry ${posted.SrNo} not found")
        val items = posted.items.orEmpty().ifEmpty { throw Fail(400, "No items to store") }.map { p ->
            EntryItem(
                nextPkId++, p.ItemCode, seed.items.find { it.itemCode == p.ItemCode }?.oldItemCode, p.ItemDesc,
                p.NetWt, p.Qty, p.WUnitQual, gate.date, p.ItemPhoto
            )
        }
        entries += Entry(
            gate.srNo, posted.PartyName, posted.BillNo, posted.PONo, posted.VehicleNo, items.toMutableList(),
            LocalDate.parse(gate.date, SLASHED), posted.BillPhoto
        )
        return message("Weight entry saved for gate entry ${gate.srNo}")
    }

    /** Takes the first row's quantity from the listed boxes' balances, in order, into the receipt store. */
    private fun deliver(siteId: Int, rows: List<DeliveryRow>): Any {
        require(rows.isNotEmpty()) { "No boxes to deliver" }
        val to = seed.receiptStores.find { it.PKId == rows[0].receiptStore }
            ?: throw Fail(404, "Unknown receipt store ${rows[0].receiptStore}")
        val boxes = rows.map { row ->
            seed.boxes.find { it.boxNo == row.boxNo && it.storeId == row.issueStore && it.itemId == row.itemPKId && it.siteId == siteId }
                ?: throw Fail(404, "Box ${row.boxNo} is not in store ${row.issueStore}")
        }
        var left = rows[0].qty
        require(boxes.sumOf { it.balQty } >= left) { "The boxes do not cover the quantity $left" }
        for (box in boxes) {
            val take = minOf(box.balQty, left)
            if (take <= 0) break
            box.balQty -= take
            left -= take
            val received = seed.boxes.find { it.boxNo == box.boxNo && it.storeId == to.PKId }
            if (received != null) received.balQty += take else seed.boxes += box.copy(storeId = to.PKId, balQty = take)
        }
        return message("Delivered ${rows[0].qty} to ${to.storeCode}")
    }

    private fun entryItem(change: ItemChange) =
        entries.filter { it.gateEntryNo == change.gateEntryNo }.flatMap { it.items }.find { it.pkId == change.pkId }
            ?: throw Fail(404, "Item ${change.pkId} of gate entry ${change.gateEntryNo} not found")

    private fun message(text: String?) = mapOf("Message" to text)

    private class Fail(val code: Int, override val message: String) : Exception(message)

    private companion object {
        val DAY_MONTH_YEAR: DateTimeFormatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)
        val SLASHED: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US)
    }
}

/** A stored weight entry as the history lists it (ViewRawMaterialEntry); the bill photo is fetched apart. */
class Entry(
    val gateEntryNo: Int,
    val supplierName: String?,
    val billNo: String?,
    var poNo: String?,
    val vehicleNo: String?,
    val items: MutableList<EntryItem>,
    @Transient val date: LocalDate,
    @Transient val billPhoto: String?
)

/** A stored weighed item (RawMaterialWeightEntryItem); its photo is fetched apart. */
class EntryItem(
    val pkId: Int,
    val itemCode: String?,
    val oldItemCode: String?,
    val itemDesc: String?,
    var itemWeight: Double?,
    var itemQuantity: Double?,
    val weightUnit: String?,
    val entryDate: String?,
    @Transient val photo: String?
)

/** A gate entry (GateEntryMaterialInwardView); [order] is the PO set by an ASN update. */
class GateEntry(
    val srNo: Int,
    val date: String,
    val inTime: String?,
    val billNo: String?,
    val partyName: String?,
    val vehicleNo: String?,
    val driverName: String?,
    val remark: String?,
    val status: String?,
    val docType: String?,
    val supplierID: Int,
    var ASNNo: Int?
) {
    @Transient
    var order: Order? = null
}

/** A purchase order as listed (PurchaseOrders). */
class Order(val PONo: String, val PODate: String, val POAmendNo: Int, val ScheduleNo: Int)

private class Seed(
    val users: List<SeedUser>,
    val sites: List<Site>,
    val periods: List<Period>,
    val appDevices: Map<String, List<String>>,
    val gateEntries: MutableList<GateEntry>,
    val purchaseOrders: List<PurchaseOrder>,
    val items: List<Item>,
    val issueStores: List<Store>,
    val receiptStores: List<Store>,
    val boxes: MutableList<Box>,
    val coilRejReasons: List<Reason>,
    val partRejReasons: List<Reason>
)

private class SeedUser(val userCode: String, val userName: String, val password: String)
private class Site(val coCode: String, val siteCode: String, val siteName: String)
private class Period(val PKId: Int, val description: String)
private class PurchaseOrder(val supplierID: Int, val ASNNo: Int, val order: Order, val itemCodes: List<String>)
private class Item(val itemId: Int, val itemCode: String, val itemDesc: String, val oldItemCode: String?)
private class Store(val PKId: Int, val storeCode: String, val storeDesc: String)
private class Reason(val pkId: Int, val reasonDesc: String)

/** [received] as yyyy-MM-dd, for oldest first. */
private data class Box(
    val boxNo: String,
    val siteId: Int,
    val itemId: Int,
    val storeId: Int,
    val boxQty: Double,
    var balQty: Double,
    val convRatio: Double,
    val location: String?,
    val received: String,
    var weighed: Boolean
)

private class Login(val userCode: String?, val password: String?)
private class CompanyData(val coCode: String?, val siteCode: String?, val PKId: Int?)
private class PostedEntry(
    val SrNo: Int?, val PONo: String?, val PartyName: String?, val BillNo: String?, val VehicleNo: String?,
    val BillPhoto: String?, val items: List<PostedItem>?
)
private class PostedItem(
    val ItemCode: String?, val ItemDesc: String?, val ItemPhoto: String?, val WUnitQual: String?, val NetWt: Double?, val Qty: Double?
)
private class ItemChange(val gateEntryNo: Int?, val pkId: Int?, val itemQuantity: Double?, val itemWeight: Double?)
private class AsnChange(
    val gateEntryNo: Int, val ASNNo: Int, val PONo: String, val POAmendNo: Int, val ScheduleNo: Int, val PODate: String
)
private class Delivery(val deliveryList: List<DeliveryRow>)
private class DeliveryRow(val boxNo: String, val itemPKId: Int, val qty: Double, val issueStore: Int, val receiptStore: Int)
