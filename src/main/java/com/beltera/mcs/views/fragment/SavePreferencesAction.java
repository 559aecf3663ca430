/*
 * Each of the three callbacks opens a private SharedPreferences file from the fragment's activity
 * under a decoded name. It builds an entry key from a decoded prefix plus a value already stored
 * in that file, and commits a new value under it. onStart and onNeutral write an empty value to
 * one such entry, with onStart also calling refreshSettings afterwards; onStop writes an empty
 * value to one entry and a decoded value to a second. The stage counters and flag strings only
 * choose which side of each paired branch runs, one producing the next object and the other
 * leaving it null.
 */
package com.beltera.mcs.views.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.DialogCallback;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringDecoder2;

/**
 * Stores the user's answer in shared preferences, then restarts location monitoring
 * and the fraud alert request.
 */
class SavePreferencesAction
extends DialogCallback {
    /**
     * The fragment supplies the activity used to open the preferences and receives the refresh,
     * monitoring and fraud alert calls after each write.
     */
    final CardDetailFragment fragment;

    SavePreferencesAction(CardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        Fragment host = this.fragment;
        String guard = "";
        int n2 = Integer.parseInt("");
        String nextGuard = "";
        CardDetailFragment cardDetailFragment = null;
        int nameKey;
        int stage;
        Context context;
        String prefsName;
        String flag;
        if (n2 != 0) {
            nameKey = 256;
            flag = "";
            stage = 10;
            context = null;
            prefsName = null;
        } else {
            context = host.getActivity();
            stage = 9;
            flag = "";
            nameKey = 719;
            prefsName = "";
        }
        int finalStage = 0;
        int prefsStage;
        if (stage != 0) {
            // The file name is decoded with key nameKey / 187: 719 / 187 = 3 under integer
            // division on the path that reads the activity, and 256 / 187 = 1 on the other.
            prefsName = StringDecoder.decodeString(prefsName, nameKey / 187);
            flag = "";
            prefsStage = 0;
        } else {
            prefsStage = stage + 9;
        }
        SharedPreferences sharedPreferences;
        if (Integer.parseInt(flag) != 0) {
            prefsStage += 14;
            sharedPreferences = null;
        } else {
            // MODE_PRIVATE keeps the file readable only by this app.
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            prefsStage += 7;
            flag = "";
        }
        SharedPreferences.Editor editor;
        int writeStage;
        if (prefsStage != 0) {
            // The editor batches changes until commit; putString alone writes nothing to the file.
            editor = sharedPreferences.edit();
            flag = "";
            writeStage = 0;
        } else {
            writeStage = prefsStage + 10;
            sharedPreferences = null;
            editor = null;
        }
        StringBuilder stringBuilder;
        if (Integer.parseInt(flag) != 0) {
            writeStage += 10;
            stringBuilder = null;
        } else {
            stringBuilder = new StringBuilder();
            writeStage += 5;
            flag = "";
        }
        String value;
        int keyBase;
        int keyDelta;
        if (writeStage != 0) {
            value = "";
            keyBase = -44;
            flag = "";
            keyDelta = 50;
            writeStage = 0;
        } else {
            writeStage += 14;
            value = null;
            keyDelta = 0;
            keyBase = 0;
        }
        if (Integer.parseInt(flag) != 0) {
            writeStage += 15;
        } else {
            // The key prefix is decoded with keyBase - keyDelta, which is -44 - 50 = -94 on the
            // path that sets them and 0 - 0 = 0 otherwise.
            value = StringDecoder.decodeString(value, keyBase - keyDelta);
            writeStage += 14;
            flag = "";
        }
        if (writeStage != 0) {
            stringBuilder.append(value);
            // The value stored under decoded key 2679 becomes the suffix of the entry key, so
            // which entry gets reset depends on what an earlier write put there.
            value = sharedPreferences.getString(StringDecoder.decodeString("", 2679), "");
            flag = "";
            writeStage = 0;
        } else {
            writeStage += 14;
        }
        String entryKey;
        String entryValue;
        if (Integer.parseInt(flag) != 0) {
            writeStage += 9;
            entryKey = null;
            entryValue = null;
            nextGuard = flag;
        } else {
            // The StringBuilder joins prefix then suffix, so the entry key is their plain
            // concatenation with no separator.
            entryKey = stringBuilder.append(value).toString();
            writeStage += 5;
            entryValue = "";
        }
        if (writeStage != 0) {
            // The value written is the empty literal; commit writes synchronously, so the entry is
            // stored before refreshSettings and the monitoring calls run.
            editor.putString(entryKey, entryValue).commit();
        } else {
            finalStage = writeStage + 9;
            guard = nextGuard;
        }
        if (Integer.parseInt(guard) != 0) {
            finalStage += 4;
        } else {
            cardDetailFragment = this.fragment;
            finalStage += 12;
        }
        if (finalStage != 0) {
            // Only onStart refreshes settings; the other two answers go straight to monitoring.
            cardDetailFragment.refreshSettings();
            cardDetailFragment = this.fragment;
        }
        cardDetailFragment.doLocationMonitoring();
        this.fragment.requestFraudAlert();
    }

    @Override
    public void onStop() {
        Fragment host = this.fragment;
        String guard = "";
        int n2 = Integer.parseInt("");
        String nextGuard = "";
        int commitStage = 0;
        SavePreferencesAction action = null;
        int stage;
        int keyBase;
        int keyDelta;
        Context context;
        String flag;
        if (n2 != 0) {
            flag = "";
            stage = 13;
            keyBase = 0;
            keyDelta = 0;
            context = null;
        } else {
            context = host.getActivity();
            keyBase = 39;
            keyDelta = -5;
            stage = 8;
            flag = "";
        }
        String prefsName;
        int prefsStage;
        if (stage != 0) {
            // The file name is decoded with StringDecoder2 and key 39 - (-5) = 44, or 0 - 0 = 0 on
            // the path with a null context.
            prefsName = StringDecoder2.decodeString(keyBase - keyDelta, "");
            flag = "";
            prefsStage = 0;
        } else {
            prefsStage = stage + 8;
            prefsName = null;
        }
        SharedPreferences sharedPreferences;
        if (Integer.parseInt(flag) != 0) {
            prefsStage += 8;
            sharedPreferences = null;
        } else {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            prefsStage += 9;
            flag = "";
        }
        SharedPreferences.Editor editor;
        int editStage;
        if (prefsStage != 0) {
            editor = sharedPreferences.edit();
            flag = "";
            editStage = 0;
        } else {
            editStage = prefsStage + 8;
            sharedPreferences = null;
            editor = null;
        }
        StringBuilder stringBuilder;
        if (Integer.parseInt(flag) != 0) {
            editStage += 7;
            stringBuilder = null;
        } else {
            stringBuilder = new StringBuilder();
            editStage += 3;
            flag = "";
        }
        int valueKey = 1;
        int prefixKey;
        if (editStage != 0) {
            prefixKey = 319;
            flag = "";
            editStage = 0;
        } else {
            editStage += 7;
            prefixKey = 1;
        }
        String value;
        if (Integer.parseInt(flag) != 0) {
            editStage += 12;
            value = null;
        } else {
            // The first key prefix is decoded with 319, or with 1 on the path that skips setting
            // it.
            value = StringDecoder2.decodeString(prefixKey, "");
            editStage += 3;
            flag = "";
        }
        int writeStage;
        if (editStage != 0) {
            stringBuilder.append(value);
            // The suffix for the first entry key comes from the value stored under decoded key
            // 561.
            value = sharedPreferences.getString(StringDecoder2.decodeString(561, ""), "");
            flag = "";
            writeStage = 0;
        } else {
            writeStage = editStage + 8;
        }
        String entryKey;
        String entryValue;
        if (Integer.parseInt(flag) != 0) {
            writeStage += 4;
            entryKey = null;
            entryValue = null;
        } else {
            // The key is built as in onStart, with the prefix followed by the stored suffix.
            entryKey = stringBuilder.append(value).toString();
            writeStage += 10;
            entryValue = "";
            flag = "";
        }
        if (writeStage != 0) {
            // The first entry is committed before a second editor is opened, so the two writes are
            // separate batches.
            editor.putString(entryKey, entryValue).commit();
            flag = "";
            writeStage = 0;
        } else {
            writeStage += 12;
        }
        SharedPreferences.Editor secondEditor;
        if (Integer.parseInt(flag) != 0) {
            writeStage += 14;
            secondEditor = null;
        } else {
            // A new Editor from the same file starts its own batch; only the putString below
            // belongs to it.
            secondEditor = sharedPreferences.edit();
            writeStage += 5;
            flag = "";
        }
        StringBuilder secondBuilder;
        if (writeStage != 0) {
            secondBuilder = new StringBuilder();
            flag = "";
            writeStage = 0;
        } else {
            writeStage += 11;
            secondBuilder = null;
        }
        int secondPrefixKey;
        if (Integer.parseInt(flag) != 0) {
            writeStage += 15;
            secondPrefixKey = 1;
        } else {
            writeStage += 13;
            secondPrefixKey = 83;
            flag = "";
        }
        String secondValue;
        if (writeStage != 0) {
            secondValue = StringDecoder2.decodeString(secondPrefixKey, "");
            flag = "";
            writeStage = 0;
        } else {
            writeStage += 10;
            secondValue = null;
        }
        if (Integer.parseInt(flag) != 0) {
            writeStage += 8;
        } else {
            secondBuilder.append(secondValue);
            // The second key's suffix is read under decoded key 459 from the same file, after the
            // first commit has finished.
            secondValue = sharedPreferences.getString(StringDecoder2.decodeString(459, ""), "");
            writeStage += 12;
            flag = "";
        }
        String secondEntryKey;
        int valueKeyBase;
        if (writeStage != 0) {
            secondEntryKey = secondBuilder.append(secondValue).toString();
            valueKeyBase = 220;
            flag = "";
        } else {
            commitStage = writeStage + 13;
            valueKeyBase = 256;
            secondEntryKey = null;
        }
        String secondEntrySeed;
        if (Integer.parseInt(flag) != 0) {
            commitStage += 10;
            secondEntrySeed = null;
            nextGuard = flag;
        } else {
            // The value key is 220 / 36 = 6 under integer division; the other path would give 256
            // / 36 = 7.
            valueKey = valueKeyBase / 36;
            commitStage += 10;
            secondEntrySeed = "";
        }
        if (commitStage != 0) {
            // Unlike the first entry, the second is given StringDecoder2's result for key 6 rather
            // than the empty literal.
            secondEditor = secondEditor.putString(secondEntryKey, StringDecoder2.decodeString(valueKey, secondEntrySeed));
        } else {
            guard = nextGuard;
        }
        if (Integer.parseInt(guard) == 0) {
            // action is set to this alongside the second commit and is then used for the
            // monitoring call.
            secondEditor.commit();
            action = this;
        }
        action.fragment.doLocationMonitoring();
        this.fragment.requestFraudAlert();
    }

    @Override
    public void onNeutral() {
        Fragment host = this.fragment;
        String guard = "";
        int n2 = Integer.parseInt("");
        int prefixKey = 6;
        String nextGuard = "";
        int finalStage = 0;
        ResultFragment resultFragment = null;
        int nameKey;
        String flag;
        int stage;
        int nameDivisor;
        Context context;
        if (n2 != 0) {
            nameKey = 256;
            flag = "";
            stage = 6;
            nameDivisor = 0;
            context = null;
        } else {
            context = host.getActivity();
            nameDivisor = 108;
            stage = 2;
            flag = "";
            nameKey = 534;
        }
        String prefsName;
        if (stage != 0) {
            // The file name key is 534 / 108 = 4 under integer division, with the 0.94 remainder
            // dropped.
            prefsName = StringDecoder2.decodeString(nameKey / nameDivisor, "");
            flag = "";
            stage = 0;
        } else {
            stage += 8;
            prefsName = null;
        }
        SharedPreferences sharedPreferences;
        if (Integer.parseInt(flag) != 0) {
            stage += 11;
            sharedPreferences = null;
        } else {
            sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            stage += 11;
            flag = "";
        }
        SharedPreferences.Editor editor;
        if (stage != 0) {
            editor = sharedPreferences.edit();
            flag = "";
            stage = 0;
        } else {
            stage += 13;
            sharedPreferences = null;
            editor = null;
        }
        StringBuilder stringBuilder;
        if (Integer.parseInt(flag) != 0) {
            stage += 8;
            stringBuilder = null;
        } else {
            stringBuilder = new StringBuilder();
            stage += 15;
            flag = "";
        }
        int writeStage;
        if (stage != 0) {
            flag = "";
            writeStage = 0;
        } else {
            writeStage = stage + 5;
            prefixKey = 1;
        }
        String value;
        if (Integer.parseInt(flag) != 0) {
            writeStage += 10;
            value = null;
        } else {
            // The key prefix is decoded with 6; the path that resets prefixKey uses 1.
            value = StringDecoder2.decodeString(prefixKey, "");
            writeStage += 11;
            flag = "";
        }
        if (writeStage != 0) {
            stringBuilder.append(value);
            // The suffix is the value stored under decoded key 5.
            value = sharedPreferences.getString(StringDecoder2.decodeString(5, ""), "");
            flag = "";
        } else {
            finalStage = writeStage + 7;
        }
        String entryKey;
        String entryValue;
        if (Integer.parseInt(flag) != 0) {
            finalStage += 5;
            entryKey = null;
            entryValue = null;
            nextGuard = flag;
        } else {
            // The entry key is the decoded prefix followed by the stored suffix; for example,
            // prefix P and stored value V give key PV.
            entryKey = stringBuilder.append(value).toString();
            finalStage += 7;
            entryValue = "";
        }
        if (finalStage != 0) {
            // One entry gets the empty literal and is committed; no settings refresh follows,
            // unlike onStart.
            editor.putString(entryKey, entryValue).commit();
        } else {
            guard = nextGuard;
        }
        (Integer.parseInt(guard) == 0 ? this.fragment : resultFragment).doLocationMonitoring();
        this.fragment.requestFraudAlert();
    }
}
