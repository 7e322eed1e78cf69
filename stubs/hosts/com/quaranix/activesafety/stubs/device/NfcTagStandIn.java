package com.quaranix.activesafety.stubs.device;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.nfc.ErrorCodes;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.NfcV;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPendingIntent;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for an ISO 15693 (NFC-V) tag held to the phone, and for the NFC service that reads it:
 * the tag keeps a memory of 4-byte blocks and a UID, and is handed to the app as Android does, an
 * {@code android.nfc.Tag} (tech NfcV) in an NFC discovery intent. The tag's service binder
 * ({@code INfcTag}) is implemented here, so {@code NfcV.transceive} of the real framework class
 * reaches this memory: read single block (0x20) and write single block (0x21) are answered,
 * addressed (UID after the command code) or not; other commands get the ISO 15693 error "command
 * not supported", a block out of the memory "block not available".
 * What the app writes stays on the tag and is read back, also through the MireVex reader
 * stand-in the tag can be held to. The tag stays in the field: it answers whenever the app asks.
 * enablePhoneNfc() gives the phone its NFC hardware, present() holds the tag to the phone.
 */
public final class NfcTagStandIn {

    private static final String TAG = NfcTagStandIn.class.getSimpleName();

    static final int BLOCK_SIZE = 4;
    /**
     * Memory sizes by the chip type byte of the UID (its third byte, as the app shows the UID):
     * 01 gets the 28 blocks the version-2 layout uses, 03 the 8 blocks of the version-2b layout.
     */
    private static final int BLOCKS_TYPE_01 = 28;
    private static final int BLOCKS_TYPE_03 = 8;
    private static final int UID_LENGTH = 8;

    /**
     * ISO 15693 request flags and commands.
     */
    private static final int FLAG_ADDRESS = 0x20;
    private static final int FLAG_OPTION = 0x40;
    private static final int CMD_READ_SINGLE_BLOCK = 0x20;
    private static final int CMD_WRITE_SINGLE_BLOCK = 0x21;
    /**
     * ISO 15693 response flags and error codes.
     */
    private static final byte RESPONSE_OK = 0x00;
    private static final byte RESPONSE_ERROR = 0x01;
    private static final byte ERROR_NOT_SUPPORTED = 0x01;
    private static final byte ERROR_FORMAT = 0x02;
    private static final byte ERROR_BLOCK_NOT_AVAILABLE = 0x10;

    private static final String TECH_NFC_V = NfcV.class.getName();
    /**
     * The NFC service gives each discovered tag a new handle.
     */
    private static int nextServiceHandle = 1;

    /**
     * The UID least significant byte first, as Tag.getId() and the air interface give it.
     */
    private final byte[] id;
    private final byte[][] blocks;
    private final TagService service = new TagService();

    private NfcTagStandIn(byte[] id, int blockCount) {
        this.id = id;
        this.blocks = new byte[blockCount][BLOCK_SIZE];
    }

    /**
     * A tag the app has never written (all blocks zero). uid is the UID as the app shows it, 16 hex
     * digits, most significant byte first, e.g. "E004010012345601": the app takes 04 01 for a
     * version-2 (MEMORY_A) tag and 04 03 for a version-2b (MEMORY_B) tag.
     */
    public static NfcTagStandIn blank(String uid) {
        if (uid == null || !uid.matches("[0-9A-Fa-f]{" + (UID_LENGTH * 2) + "}")) {
            throw new IllegalArgumentException("A UID is 16 hex digits: " + uid);
        }
        byte[] id = new byte[UID_LENGTH];
        for (int i = 0; i < UID_LENGTH; i++) {
            id[UID_LENGTH - 1 - i] = (byte) Integer.parseInt(uid.substring(2 * i, 2 * i + 2), 16);
        }
        int type = id[UID_LENGTH - 3] & 0xFF;
        return new NfcTagStandIn(id, type == 0x03 ? BLOCKS_TYPE_03 : BLOCKS_TYPE_01);
    }

    /**
     * The UID as the app shows it (upper-case hex, most significant byte first).
     */
    public String uid() {
        StringBuilder sb = new StringBuilder();
        for (int i = id.length - 1; i >= 0; i--) {
            sb.append(String.format(Locale.ROOT, "%02X", id[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Gives the phone NFC hardware, turned on, as a phone that reads these tags has. Call it
     * before the app's first screen starts: a screen asks for NFC dispatch when it resumes.
     */
    public static void enablePhoneNfc() {
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter nfc = Shadow.extract(NfcAdapter.getDefaultAdapter(context));
        nfc.setEnabled(true);
    }

    /**
     * A new android.nfc.Tag for this tag (tech NfcV), as the NFC service makes one on each
     * discovery. Robolectric's shadow of NfcV's connect/close/isConnected keeps a flag of its own
     * and never tells the tag, while the framework's transceive (not shadowed) asks the tag for
     * its connected technology: so the tag comes with NfcV as that technology, as the NFC
     * service's connect would have set it.
     */
    public Tag tag() {
        Bundle nfcVExtras = new Bundle();
        nfcVExtras.putByte(NfcV.EXTRA_RESP_FLAGS, (byte) 0);
        nfcVExtras.putByte(NfcV.EXTRA_DSFID, (byte) 0);
        int handle;
        synchronized (NfcTagStandIn.class) {
            handle = nextServiceHandle++;
        }
        Tag tag = new Tag(id.clone(), new int[]{TagTechnology.NFC_V}, new Bundle[]{nfcVExtras}, handle, 0L, service);
        tag.setConnectedTechnology(TagTechnology.NFC_V);
        return tag;
    }

    /**
     * Holds the tag to the phone while foreground is the screen in front (or null when none of
     * the app's screens is), and dispatches it as Android's NFC service does: to the foreground
     * screen when it has turned NFC foreground dispatch on for NfcV (the screen gets the intent in
     * onNewIntent), otherwise to the activity whose manifest entry takes TECH_DISCOVERED for NfcV
     * (started as a new task; Robolectric records it among the started activities). Call it on
     * the main thread, after enablePhoneNfc(). Returns true when the foreground screen took the
     * tag.
     */
    public boolean present(Activity foreground) {
        Tag tag = tag();
        Context context = foreground != null ? foreground.getApplicationContext() : RuntimeEnvironment.getApplication();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        if (adapter == null) {
            throw new IllegalStateException(TAG + ": the phone has no NFC; call enablePhoneNfc() before the app starts");
        }
        if (foreground != null) {
            ShadowNfcAdapter nfc = Shadow.extract(adapter);
            String action = foregroundDispatchAction(nfc, foreground);
            if (action != null) {
                ShadowPendingIntent pending = Shadow.extract(nfc.getIntent());
                Intent intent = new Intent(pending.getSavedIntent());
                intent.fillIn(discoveryIntent(action, tag), Intent.FILL_IN_ACTION);
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(foreground, intent);
                return true;
            }
        }
        ActivityInfo target = techDiscoveredActivity(context);
        if (target != null) {
            Intent intent = discoveryIntent(NfcAdapter.ACTION_TECH_DISCOVERED, tag)
                    .setClassName(target.packageName, target.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * The action foreground dispatch would deliver to the screen, or null when it has no
     * dispatch on: a screen that turned dispatch on and is resumed gets TECH_DISCOVERED when one
     * of its tech lists names only NfcV and a filter takes that action, TAG_DISCOVERED when a
     * filter takes that one (or it gave no filters).
     */
    private static String foregroundDispatchAction(ShadowNfcAdapter nfc, Activity foreground) {
        PendingIntent pendingIntent = nfc.getIntent();
        if (nfc.getEnabledActivity() != foreground || pendingIntent == null
                || ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(foreground) != Stage.RESUMED) {
            return null;
        }
        IntentFilter[] filters = nfc.getFilters();
        if (filters == null) {
            return NfcAdapter.ACTION_TAG_DISCOVERED;
        }
        if (nfcVInTechLists(nfc.getTechLists()) && hasAction(filters, NfcAdapter.ACTION_TECH_DISCOVERED)) {
            return NfcAdapter.ACTION_TECH_DISCOVERED;
        }
        return hasAction(filters, NfcAdapter.ACTION_TAG_DISCOVERED) ? NfcAdapter.ACTION_TAG_DISCOVERED : null;
    }

    private static boolean hasAction(IntentFilter[] filters, String action) {
        for (IntentFilter filter : filters) {
            if (filter != null && filter.hasAction(action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when one tech list asks for nothing but NfcV, the tag's only technology.
     */
    private static boolean nfcVInTechLists(String[][] techLists) {
        if (techLists == null) {
            return false;
        }
        for (String[] techList : techLists) {
            if (techList != null && techList.length > 0 && Arrays.stream(techList).allMatch(TECH_NFC_V::equals)) {
                return true;
            }
        }
        return false;
    }

    private static Intent discoveryIntent(String action, Tag tag) {
        return new Intent(action)
                .putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_ID, tag.getId());
    }

    /**
     * The app's activity whose TECH_DISCOVERED tech-list resource (manifest meta-data) has a tech
     * list asking for NfcV only, or null.
     */
    private static ActivityInfo techDiscoveredActivity(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent query = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).setPackage(context.getPackageName());
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(query, PackageManager.GET_META_DATA)) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null && nfcVInTechLists(techLists(packageManager, activityInfo))) {
                return activityInfo;
            }
        }
        return null;
    }

    /**
     * The tech lists of an activity's TECH_DISCOVERED meta-data: each tech-list element with its
     * tech elements.
     */
    private static String[][] techLists(PackageManager packageManager, ActivityInfo activityInfo) {
        List<String[]> techLists = new ArrayList<>();
        try (XmlResourceParser parser = activityInfo.loadXmlMetaData(packageManager, NfcAdapter.ACTION_TECH_DISCOVERED)) {
            if (parser == null) {
                return null;
            }
            List<String> techList = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "tech-list".equals(parser.getName())) {
                    techList = new ArrayList<>();
                } else if (event == XmlPullParser.START_TAG && "tech".equals(parser.getName()) && techList != null) {
                    techList.add(parser.nextText().trim());
                } else if (event == XmlPullParser.END_TAG && "tech-list".equals(parser.getName()) && techList != null) {
                    techLists.add(techList.toArray(new String[0]));
                    techList = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(TAG + ": unreadable tech list of " + activityInfo.name, e);
        }
        return techLists.toArray(new String[0][]);
    }

    /**
     * The UID bytes least significant first; the MireVex reader stand-in sends them this way.
     */
    byte[] id() {
        return id.clone();
    }

    /**
     * Copies count blocks from first into a new array, or returns null when one is not in the
     * memory.
     */
    synchronized byte[] read(int first, int count) {
        if (first < 0 || count < 0 || first + count > blocks.length) {
            return null;
        }
        byte[] data = new byte[count * BLOCK_SIZE];
        for (int i = 0; i < count; i++) {
            System.arraycopy(blocks[first + i], 0, data, i * BLOCK_SIZE, BLOCK_SIZE);
        }
        return data;
    }

    /**
     * Writes data (whole blocks) from block first; false, with nothing written, when a block is
     * not in the memory.
     */
    synchronized boolean write(int first, byte[] data) {
        int count = data.length / BLOCK_SIZE;
        if (first < 0 || data.length % BLOCK_SIZE != 0 || first + count > blocks.length) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            System.arraycopy(data, i * BLOCK_SIZE, blocks[first + i], 0, BLOCK_SIZE);
        }
        return true;
    }

    /**
     * Answers one ISO 15693 request: flags, command code, the UID when the address flag is set,
     * then the command's parameters. Null when the tag stays silent (addressed to another UID).
     */
    private synchronized byte[] answer(byte[] request) {
        if (request == null || request.length < 2) {
            return new byte[]{RESPONSE_ERROR, ERROR_FORMAT};
        }
        int flags = request[0] & 0xFF;
        int command = request[1] & 0xFF;
        int offset = 2;
        if ((flags & FLAG_ADDRESS) != 0) {
            if (request.length < offset + UID_LENGTH) {
                return new byte[]{RESPONSE_ERROR, ERROR_FORMAT};
            }
            if (!Arrays.equals(id, Arrays.copyOfRange(request, offset, offset + UID_LENGTH))) {
                return null;
            }
            offset += UID_LENGTH;
        }
        switch (command) {
            case CMD_READ_SINGLE_BLOCK: {
                if (request.length != offset + 1) {
                    return new byte[]{RESPONSE_ERROR, ERROR_FORMAT};
                }
                byte[] data = read(request[offset] & 0xFF, 1);
                if (data == null) {
                    return new byte[]{RESPONSE_ERROR, ERROR_BLOCK_NOT_AVAILABLE};
                }
                // With the option flag the block's security status (0: not locked) comes first.
                byte[] head = (flags & FLAG_OPTION) != 0 ? new byte[]{RESPONSE_OK, 0x00} : new byte[]{RESPONSE_OK};
                byte[] response = Arrays.copyOf(head, head.length + data.length);
                System.arraycopy(data, 0, response, head.length, data.length);
                return response;
            }
            case CMD_WRITE_SINGLE_BLOCK: {
                if (request.length != offset + 1 + BLOCK_SIZE) {
                    return new byte[]{RESPONSE_ERROR, ERROR_FORMAT};
                }
                boolean written = write(request[offset] & 0xFF, Arrays.copyOfRange(request, offset + 1, offset + 1 + BLOCK_SIZE));
                return written ? new byte[]{RESPONSE_OK} : new byte[]{RESPONSE_ERROR, ERROR_BLOCK_NOT_AVAILABLE};
            }
            default:
                return new byte[]{RESPONSE_ERROR, ERROR_NOT_SUPPORTED};
        }
    }

    /**
     * The NFC service's side of the tag (the binder behind Tag.getTagService()): connects to NfcV
     * and passes transceive to the tag; it holds no NDEF data.
     */
    private final class TagService extends INfcTag.Stub {

        @Override
        public int connect(int nativeHandle, int technology) {
            if (technology != TagTechnology.NFC_V) {
                return ErrorCodes.ERROR_NOT_SUPPORTED;
            }
            return ErrorCodes.SUCCESS;
        }

        @Override
        public int reconnect(int nativeHandle) {
            return ErrorCodes.SUCCESS;
        }

        @Override
        public int[] getTechList(int nativeHandle) {
            return new int[]{TagTechnology.NFC_V};
        }

        @Override
        public boolean isNdef(int nativeHandle) {
            return false;
        }

        @Override
        public boolean isPresent(int nativeHandle) {
            return true;
        }

        @Override
        public TransceiveResult transceive(int nativeHandle, byte[] data, boolean raw) {
            byte[] response = answer(data);
            return response == null
                    ? new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null)
                    : new TransceiveResult(TransceiveResult.RESULT_SUCCESS, response);
        }

        @Override
        public NdefMessage ndefRead(int nativeHandle) {
            return null;
        }

        @Override
        public int ndefWrite(int nativeHandle, NdefMessage msg) {
            return ErrorCodes.ERROR_NOT_SUPPORTED;
        }

        @Override
        public int ndefMakeReadOnly(int nativeHandle) {
            return ErrorCodes.ERROR_NOT_SUPPORTED;
        }

        @Override
        public boolean ndefIsWritable(int nativeHandle) {
            return false;
        }

        @Override
        public int formatNdef(int nativeHandle, byte[] key) {
            return ErrorCodes.ERROR_NOT_SUPPORTED;
        }

        @Override
        public Tag rediscover(int nativeHandle) {
            return tag();
        }

        @Override
        public int setTimeout(int technology, int timeout) {
            return ErrorCodes.SUCCESS;
        }

        @Override
        public int getTimeout(int technology) {
            return 0;
        }

        @Override
        public void resetTimeouts() {
        }

        @Override
        public boolean canMakeReadOnly(int ndefType) {
            return false;
        }

        @Override
        public int getMaxTransceiveLength(int technology) {
            return 253;
        }

        @Override
        public boolean getExtendedLengthApdusSupported() {
            return false;
        }

        @Override
        public boolean isTagUpToDate(long cookie) {
            return true;
        }
    }
}
