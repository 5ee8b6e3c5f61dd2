/*
 * Runs the feedback screen and the remote data source against a local StubServer. It covers
 * validation order, the fields sent, the complaint variant and the contact dialog. It also covers
 * failure handling, the update check, config and protocol lookups, and server-side errors.
 */
package com.app.ui.activity

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.data.source.MainRepository
import app.data.source.remote.RemoteDataSource
import com.app.model.UpdateRequest
import com.app.model.util.Resource
import com.data.model.ConfigInfoRequest
import com.data.model.FeedbackRequest
import com.hbht.camera.syssdkxj.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server. Tests that stop it
     * early set it to null, so the After method skips it.
     */
    private var server: StubServer? = StubServer().start()

    @After
    fun stop() {
        server?.stop()
    }

    private fun open(type: Int = 0) = Robolectric.buildActivity(
        FeedbackActivity::class.java, Intent().putExtra("jubao_type", type)
    ).setup().get()

    /**
     * Fills both fields and taps commit. It then idles the main looper up to 500 times, 20 ms
     * apart (about ten seconds), until a new toast appears, because every outcome ends in a toast.
     * The return inside the inline repeat leaves submit itself.
     */
    private fun FeedbackActivity.submit(content: String, phone: String) {
        findViewById<EditText>(R.id.et_idea).setText(content)
        findViewById<EditText>(R.id.et_phone).setText(phone)
        val toasts = ShadowToast.shownToastCount()
        findViewById<TextView>(R.id.tv_commit).performClick()
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.shownToastCount() > toasts) return
            Thread.sleep(20)
        }
    }

    @Test
    fun sendsFeedbackAndShowsAnswer() {
        val activity = open()
        activity.findViewById<RadioButton>(R.id.rb_gz).isChecked = true
        activity.submit("  拍照太慢  ", "13800138000")
        val sent = server!!.feedbacks.single()
        // The five request fields are joined in order; the content arrives trimmed, and rb_gz maps
        // to feedbackType 3.
        assertEquals("syssdkxj|1.0.0|拍照太慢|13800138000|3", listOf("appSource", "appVersion", "content", "contactInformation", "feedbackType").joinToString("|") { sent.get(it).asString })
        assertEquals("反馈成功，感谢您的意见", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun checksPhoneThenContent() {
        val activity = open()
        // Ten digits and a number starting 12 both fail the phone check. With empty content and a
        // bad phone, the phone message still wins, so the phone is checked first. Blank content
        // fails even with a good phone, so content is trimmed before its check.
        for ((content, phone, toast) in listOf(
            Triple("内容", "1380013800", "请输入正确的手机号码"), Triple("内容", "12800138000", "请输入正确的手机号码"),
            Triple("", "1380013800", "请输入正确的手机号码"), Triple("   ", "13800138000", "反馈内容或者联系人不能为空")
        )) {
            activity.submit(content, phone)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        assertTrue(server!!.feedbacks.isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun warnsAtTwoHundredCharacters() {
        val activity = open()
        activity.findViewById<EditText>(R.id.et_idea).setText("字".repeat(199))
        assertEquals(0, ShadowToast.shownToastCount())
        // The 200th character triggers the limit toast, while 199 characters gave none.
        activity.findViewById<EditText>(R.id.et_idea).append("字")
        assertEquals("已达到最大输入限制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun complaintTypeSetsTitleAndType() {
        // Type 11 sets the title, checks rb_ts and sends feedbackType 2, while type 0 keeps the
        // other title.
        val complaint = open(11)
        assertEquals("投诉举报", complaint.findViewById<TextView>(R.id.tv_title).text)
        assertTrue(complaint.findViewById<RadioButton>(R.id.rb_ts).isChecked)
        complaint.submit("内容", "13800138000")
        assertEquals("2", server!!.feedbacks.single().get("feedbackType").asString)
        assertEquals("意见反馈", open().findViewById<TextView>(R.id.tv_title).text)
    }

    @Test
    fun contactDialogCopiesNumber() {
        val activity = open()
        activity.findViewById<TextView>(R.id.tv_lxkf).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.tv_fuzhi).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // The copied number is the value StubServer returns for the service_qq config key.
        assertEquals("100000000", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun serverDownShowsFailureAndCloses() {
        server!!.stop()
        server = null
        val activity = open()
        activity.submit("内容", "13800138000")
        // A failed request still finishes the screen, with a non-empty failure message as the
        // toast.
        assertTrue(activity.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }

    @Test
    fun updateCheckComparesVersions() = runBlocking {
        val repository = MainRepository(RemoteDataSource())
        val newer = repository.getUpdate(UpdateRequest("syssdkxj", "1.0.0")) as Resource.Success
        assertTrue(newer.data.hasUpdate)
        assertEquals("1.2.0", newer.data.newVersion)
        // 1.10 must count as no update against 1.2.0, which needs the versions compared part by
        // part as numbers; as text, 1.10 sorts before 1.2.0.
        assertFalse((repository.getUpdate(UpdateRequest("syssdkxj", "1.10")) as Resource.Success).data.hasUpdate)
        server!!.stop()
        server = null
        // With the server gone, the repository returns Resource.Error rather than throwing.
        assertTrue(repository.getUpdate(UpdateRequest("syssdkxj", "1.0.0")) is Resource.Error)
    }

    @Test
    fun configAndProtocolComeFromServer() = runBlocking {
        val service = RemoteDataSource().service
        val one = service.listConfigInfo(ConfigInfoRequest("syssdkxj", "service_qq")).data!!.list
        assertEquals(listOf("100000000"), one.map { it.configValue })
        // A null key lists every config entry, three here; a named key narrows the list to its one
        // entry.
        assertEquals(3, service.listConfigInfo(ConfigInfoRequest("syssdkxj", null)).data!!.list.size)
        assertEquals(listOf("用户协议", "隐私政策"), service.getProtocolConfig().data!!.map { it.name })
    }

    @Test
    fun failureCodeBecomesErrorWithServerMessage() = runBlocking {
        val result = RemoteDataSource().feedback(FeedbackRequest().apply { content = " " })
        // The server refuses blank content, and its failure message is carried into
        // Resource.Error.
        assertEquals("反馈内容不能为空", (result as Resource.Error).message)
    }
}
