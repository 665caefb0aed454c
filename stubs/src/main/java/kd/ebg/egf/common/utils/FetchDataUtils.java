// Stand-in for the platform's transaction detail store, kept in memory.
package kd.ebg.egf.common.utils;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;

public class FetchDataUtils {
    private static final Map<String, List<DetailInfoOnReceipt>> DETAILS = new ConcurrentHashMap<>();

    public static void addDetail(String bankVersion, String bankLogin, DetailInfoOnReceipt detail) {
        DETAILS.computeIfAbsent(bankVersion + "/" + bankLogin, k -> new CopyOnWriteArrayList<>()).add(detail);
    }

    public static List<DetailInfoOnReceipt> queryDetailFromReceipt(String bankVersion, String bankLogin, String accNo,
            LocalDate transDate, String currency) {
        return DETAILS.getOrDefault(bankVersion + "/" + bankLogin, List.of()).stream()
                .filter(d -> Objects.equals(d.getAccNo(), accNo) && Objects.equals(d.getTransDate(), transDate)
                        && Objects.equals(d.getCurrency(), currency))
                .collect(Collectors.toList());
    }
}
