/*
 * Tests the invoice title list opened in choose mode, where confirming finishes the screen with
 * RESULT_OK and the chosen title as JSON text in the "data" extra. openInvoices opens that mode,
 * check taps a row's checkbox, and chosen asserts the finished result and parses the extra. The
 * tests cover single selection, the add and edit pages, the checks before confirming, the
 * no-invoice answer, and uploading the tax image that the first title needs.
 */
package com.dorbelia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** Invoice titles (/mine/invoiceManager). */
public class InvoiceTest extends MineTestCase {

    private Activity openInvoices() {
        return open(ARouter.getInstance().build("/mine/invoiceManager").withBoolean("isChoose", true));
    }

    /**
     * The idle lets the adapter's refresh run, so the next row lookup sees the new check state.
     */
    private static void check(RecyclerView list, int position) {
        view(row(list, position), "ivCheck").performClick();
        idle();
    }

    /**
     * Fails unless the screen is already finishing with RESULT_OK, so call it only after the
     * confirm tap; the extra must hold a JSON object or parsing throws.
     */
    private static JsonObject chosen(Activity invoices) {
        assertTrue(invoices.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(invoices).getResultCode());
        return JsonParser.parseString(shadowOf(invoices).getResultIntent().getStringExtra("data")).getAsJsonObject();
    }

    @Test
    public void singleSelectionIsReturnedAndAddEditOpenTheirPages() {
        signIn(CERTIFIED);
        Activity invoices = openInvoices();
        RecyclerView list = (RecyclerView) view(invoices, "rvList");
        assertEquals(2, list.getAdapter().getItemCount());
        click(invoices, "tvRight");
        assertEquals("https://h5.invoice-portal.example/invoiceEdit?from=app", startedUrl());
        view(row(list, 1), "ivEdit").performClick();
        assertEquals("https://h5.invoice-portal.example/invoiceEdit?from=app&id=2", startedUrl());

        // Checking row 0 and then row 1 leaves only row 1 selected, which is why the returned id
        // is 2 and not 1.
        check(list, 0);
        check(list, 1);
        click(invoices, "btNext");
        JsonObject title = chosen(invoices);
        assertEquals(2, title.get("invoiceId").getAsInt());
        assertEquals("增值税普通发票", title.get("invoiceTypeName").getAsString());
    }

    @Test
    public void confirmNeedsASelectionAndATaxImageForTypeOneAndNoInvoiceReturnsEmpty() {
        signIn(CERTIFIED);
        Activity invoices = openInvoices();
        RecyclerView list = (RecyclerView) view(invoices, "rvList");
        click(invoices, "btNext");
        assertEquals("请选择开票信息", latestToast());
        // Row 0 is the type-one title: once checked it shows the tax-image icon, and until an
        // image is uploaded confirming only shows a toast and keeps the screen open.
        check(list, 0);
        assertEquals(View.VISIBLE, view(row(list, 0), "ivAuth").getVisibility());
        click(invoices, "btNext");
        assertEquals("请上传一般纳税人资格证图片或税务网站一般纳税人信息截图", latestToast());
        assertFalse(invoices.isFinishing());

        click(invoices, "btNoInvoice");
        assertTrue(invoices.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(invoices).getResultCode());
        // Declining an invoice still answers RESULT_OK, with an empty string as data rather than a
        // missing extra.
        assertEquals("", shadowOf(invoices).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void taxImageIsUploadedAndSavedThenTypeOneConfirms() {
        signIn(CERTIFIED);
        grantMediaPermissions();
        Activity invoices = openInvoices();
        RecyclerView list = (RecyclerView) view(invoices, "rvList");
        check(list, 0);
        view(row(list, 0), "ivAuth").performClick();
        idle();
        pickNewPhotoInAlbum();
        // The upload completes asynchronously, so the test polls the server's title list until
        // taxNoticeImg is non-empty, then idles so the screen has the image before confirming.
        waitFor(() -> !api("/user/invoice/getInvoiceTitleList", "{}").getAsJsonObject().get("taxNoticeImg").getAsString().isEmpty());
        idle();
        click(invoices, "btNext");
        assertEquals(1, chosen(invoices).get("invoiceId").getAsInt());
    }
}
