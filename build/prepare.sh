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
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$out" --extra-packages "$packages" \
  -F "$target/resources.ap_"
