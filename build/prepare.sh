#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (their classes into target/classes), then
# compiles src/main/res with their res into R.java files and a resource package that Robolectric
# loads (see build/test_config.properties).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="$root/target"
aars="$target/aar"
framework=/usr/share/android-framework-res/framework-res.apk
out="$target/generated-sources/r"
for file in "$target"/aar-files/*.aar; do
  dir="$aars/$(basename "$file" .aar)"
  if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$file" -d "$dir" && touch "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
  fi
done
for file in "$target"/aar-files/test/*.aar; do
  dir="$aars/test/$(basename "$file" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -q -o "$file" -d "$dir"; }
done
rm -rf "$out" && mkdir -p "$out"
res_args=(-S "$root/src/main/res")
packages=com.zenvevia.amp.lib:com.zenvevia.amp.isc_library:com.zenvevia.amp.gimbal_library
for dir in "$aars"/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && packages="$packages:$pkg"
done
# A key store for the stub servers (stubs/stubserver) with every host name of stubs/hosts, and a
# trust store with its certificate for the JVMs that run the app (see the surefire argLine).
stubs="$target/stubs"
if [ ! -f "$stubs/truststore.p12" ] || [ "$root/stubs/hosts" -nt "$stubs/truststore.p12" ]; then
  rm -rf "$stubs" && mkdir -p "$stubs"
  san=$(grep -v '^#' "$root/stubs/hosts" | tr -s ' \t' '\n' | grep -v '^[0-9.]*$' | grep -v '^$' | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs \
    -ext "SAN=$san" -storetype PKCS12 -keystore "$stubs/keystore.p12" -storepass changeit >/dev/null 2>&1
  keytool -exportcert -alias stubs -keystore "$stubs/keystore.p12" -storepass changeit -file "$stubs/stubs.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stubs -file "$stubs/stubs.cer" -storetype PKCS12 \
    -keystore "$stubs/truststore.p12" -storepass changeit >/dev/null 2>&1
fi
# A hosts file per test JVM (fork N of surefire): the same host names on 127.0.<subnet>.N.
for n in 1 2 3 4; do
  sed "s/^127\.0\.0\.1 /127.0.${1:-0}.$n /" "$root/stubs/hosts" > "$stubs/hosts-$n"
done
# Assets: src/main/assets, and the databases that DatabaseServiceImpl copies from the assets
# (<db_name>aa for the content, temp, user and temp user databases), made from the schema.
assets="$target/assets"
rm -rf "$assets" && mkdir -p "$assets"
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$assets/"
db_name=$(sed -n 's|.*<string name="db_name">\(.*\)</string>.*|\1|p' "$root/src/main/res/values/strings.xml")
for name in "$db_name" "temp_$db_name" "user_$db_name" "temp_user_$db_name"; do
  python3 -c 'import sqlite3, sys; db = sqlite3.connect(sys.argv[2]); db.executescript(open(sys.argv[1]).read()); db.commit()' \
    "$root/src/main/schema/content.sql" "$assets/${name}aa"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$assets" \
  -I "$framework" -J "$out" --extra-packages "$packages" \
  -F "$target/resources.ap_"
